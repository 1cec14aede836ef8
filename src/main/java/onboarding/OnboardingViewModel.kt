/*
 * Declares what the onboarding host's view model offers its screen: state flows for consents,
 * splash, loading and the onboarding type, channels for actions and login events, and entry points
 * for deeplinks, provider login, activity results and permission answers.
 */
package onboarding

import action.ActionChannel
import android.app.Activity
import android.content.Intent
import base.BaseViewModel
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.OnboardingAction
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.user.AuthenticationProvider
import events.UiEventSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import login.LoginOrigin
import permission.PermissionResult

/** The onboarding host's view model: splash, provider choice, login and where to go next. */
interface OnboardingViewModel : BaseViewModel, UiEventSource<OnboardingAction> {
    /**
     * Narrows the UiEventSource actions to an ActionChannel of OnboardingAction.
     */
    override val actions: ActionChannel<OnboardingAction>
    /**
     * Login events use the LoginEvent type nested in login.BaseViewModel, not the
     * base.BaseViewModel this interface extends.
     */
    val events: ActionChannel<login.BaseViewModel.LoginEvent>
    val isTermsAndConditionsAccepted: StateFlow<Boolean>
    val isMarketingConsentAccepted: StateFlow<Boolean>
    /**
     * A plain Flow, unlike its neighbours, so it offers no current value to read synchronously.
     */
    val isAnalyticalConsentAccepted: Flow<Boolean>
    val shouldShowSplash: StateFlow<Boolean>
    val onboardingType: StateFlow<OnboardingType>
    val isLoading: StateFlow<Boolean>

    fun onDktRedirect(dktRedirectAction: DeeplinkAction.DktRedirect)
    fun onDktProfileChoice(choice: Choice)
    fun onLoginEnded(e: Throwable?)
    fun showPublicAdministrationTerms()
    fun onPublicAdministrationLogin(publicAdministrationLogin: DeeplinkAction.PublicAdministrationLogin)
    fun isThirdPartyLoginWelcome(): Boolean
    fun onDktLogin(dktRedirectAction: DeeplinkAction.DktRedirect)
    fun onAuthButtonClicked(model: AuthenticationProvider)
    fun onOldB2cChoice(choice: Choice)
    fun onViewClosed()
    fun showLoading()
    fun onDeeplinkProcessingFinished()
    fun onLoginSuccess(isNewUser: Boolean)
    fun onPermissionResult(permissionState: PermissionResult)
    fun hideSplash()
    fun onNeptunLoginDeeplink(neptunLogin: DeeplinkAction.NeptunLogin)
    fun setThirdPartyLoginType(thirdPartyLoginType: ThirdPartyLoginType)
    fun startLogin()
    fun onDeeplinkAction(action: DeeplinkAction.PromotionCode)
    fun continueAfterLogin()
    /**
     * Takes the raw activity result, whose data intent may be null, along with where the login
     * started.
     */
    fun handleLoginResult(origin: LoginOrigin, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    fun startProviderLogin(activity: Activity, provider: AuthenticationProvider)
    fun dktLoginIntent(activity: Activity): Intent
    fun setAuthenticationProvider(provider: AuthenticationProvider)
    /**
     * Accepts null as well as an action.
     */
    fun handleDeeplinkAction(deeplinkAction: DeeplinkAction?)
}
