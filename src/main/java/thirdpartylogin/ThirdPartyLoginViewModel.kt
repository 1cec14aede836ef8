package thirdpartylogin

import auth.AuthProvider
import base.BaseViewModel
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import kotlinx.coroutines.flow.StateFlow

/** The third-party login screen: why it is shown, the provider buttons it offers, its continue button. */
interface ThirdPartyLoginViewModel : BaseViewModel {
    fun observeType(): StateFlow<ThirdPartyLoginType?>

    /** Why the screen is shown: its argument. */
    fun setType(type: ThirdPartyLoginType)

    fun observeProviders(): StateFlow<List<AuthProvider>>

    fun onContinueClicked()
}
