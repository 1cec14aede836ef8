/*
 * Declares the pro details view model: handlers for the screen's buttons, state flows for the
 * user, loading and pro status, and a stream of ProDetailsAction events.
 */
package app.prodetails

import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow
import events.UiEventSource
import base.BaseViewModel

interface ProDetailsViewModel : BaseViewModel, UiEventSource<ProDetailsAction> {
    fun onBackClicked()
    fun onRestorePurchases()
    fun onSubscribeClicked()
    fun onShopClicked()
    fun onManagePurchaseButtonClicked()
    fun onBecomeProButtonClicked()

    fun observeUser(): StateFlow<User?>
    fun observeIsLoading(): StateFlow<Boolean>
    fun observeIsPro(): StateFlow<Boolean>
}
