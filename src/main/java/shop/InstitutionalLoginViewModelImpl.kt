/*
 * Declares the shop activity's shared state as a contract. It exposes flows for the mode, loading
 * and the three consents, plus a channel of ShopAction events. It also takes calls for mode
 * changes, auth buttons, login results and errors.
 */
package shop

import action.ActionChannel
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.StateFlow

/** Contract of the shop activity's shared state: its mode, loading, consents and login. */
interface InstitutionalLoginViewModelImpl {
    val actionEvents: ActionChannel<ShopAction>
    val loading: StateFlow<Boolean>
    val termsAndConditionsAccepted: StateFlow<Boolean>
    val marketingConsentAccepted: StateFlow<Boolean>
    val analyticalConsentAccepted: StateFlow<Boolean>
    val mode: StateFlow<ShopActivityMode>
    fun isSkipAuthToken(): Boolean
    fun setMode(mode: ShopActivityMode)
    fun onError(error: Throwable)
    fun showLoading()
    fun onAuthButtonClicked(model: AuthenticationProvider)
    fun onLoginSuccess(success: Boolean)
}
