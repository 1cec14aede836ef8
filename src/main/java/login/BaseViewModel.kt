package login

import action.ActionChannel
import action.ActionChannelFactory
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.user.repository.ModelResult
import app.user.repository.UserRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.model.user.AuthenticationProvider
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import tasks.await
import tracking.Analytics

/**
 * The base of the view models that sign the user in: it keeps the chosen provider and the
 * deeplinks that started a login, starts the provider's login and reports its end.
 */
abstract class BaseViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    protected val authenticator: Authenticator,
    protected val deviceRegister: DeviceRegister,
    private val loginAnalytics: Analytics
) : base.BaseViewModelImpl(crashlytics, userRepository) {

    /** Logins that need the activity: the activity starts the provider's sign-in. */
    sealed class LoginEvent {
        data class StartProviderLogin(val provider: AuthenticationProvider) : LoginEvent()
    }

    val events: ActionChannel<LoginEvent> = ActionChannelFactory.create(this)

    var authenticationProvider: AuthenticationProvider? = null
        private set
    var dktRedirect: DeeplinkAction.DktRedirect? = null
        private set
    var neptunLoginDeeplink: DeeplinkAction.NeptunLogin? = null
        private set
    var publicAdministrationLogin: DeeplinkAction.PublicAdministrationLogin? = null
        private set
    var promotionCodeDeeplink: DeeplinkAction.PromotionCode? = null
        private set

    fun setAuthenticationProvider(provider: AuthenticationProvider) {
        authenticationProvider = provider
    }

    fun saveDktRedirect(redirect: DeeplinkAction.DktRedirect?) {
        dktRedirect = redirect
    }

    fun saveNeptunLogin(login: DeeplinkAction.NeptunLogin?) {
        neptunLoginDeeplink = login
    }

    fun savePublicAdministrationLogin(login: DeeplinkAction.PublicAdministrationLogin?) {
        publicAdministrationLogin = login
    }

    fun setPromotionDeeplink(promotionCode: DeeplinkAction.PromotionCode?) {
        promotionCodeDeeplink = promotionCode
    }

    /**
     * Starts the login of the chosen provider: a trial account is made here, the other providers'
     * sign-in runs in the activity.
     */
    open fun startLogin() {
        when (val provider = authenticationProvider) {
            null -> onLoginEnded(IllegalStateException("No authentication provider chosen"))
            AuthenticationProvider.TRIAL -> viewModelScope.launch {
                login(
                    authenticator.loginAsTrial(
                        referralCode = promotionCodeDeeplink?.code,
                        isRegistration = true,
                        hasConsent = userRepository.getCurrentUser().isMarketingConsentAccepted,
                        isMinor = false,
                        isTeacher = false
                    )
                )
            }
            else -> events.send(LoginEvent.StartProviderLogin(provider))
        }
    }

    /** The activity's part of a provider login. */
    fun startProviderLogin(activity: Activity, provider: AuthenticationProvider) {
        setAuthenticationProvider(provider)
        when (provider) {
            AuthenticationProvider.FACEBOOK -> login(authenticator.startFacebookLogin(activity, promotionCodeDeeplink?.code))
            AuthenticationProvider.GOOGLE -> viewModelScope.launch { authenticator.startGoogleSignIn(activity) }
            else -> onLoginEnded(IllegalArgumentException("No sign-in for $provider here"))
        }
    }

    // settings: the members of the login screen contract (login.LoginView) that its screens call
    /** The user chose [provider] on the screen: its login starts. */
    fun onProviderSelected(provider: AuthenticationProvider) {
        setAuthenticationProvider(provider)
        startLogin()
    }

    fun startFacebookLogin(activity: Activity) = startProviderLogin(activity, AuthenticationProvider.FACEBOOK)

    fun startGoogleLogin(activity: Activity) = startProviderLogin(activity, AuthenticationProvider.GOOGLE)

    /** No DKT sign-in runs from a login screen (the institutional login screen does it): the login ends with an error. */
    fun startDktLogin(activity: Activity) = startProviderLogin(activity, AuthenticationProvider.DKT)

    fun launchDktLogin(activity: Activity) = startDktLogin(activity)

    /** The DKT identity provider's sign-in, for the activity to launch (its answer goes to [handleLoginResult]). */
    fun dktLoginIntent(activity: Activity): Intent = authenticator.getDktLoginIntent(activity)

    /** The login keeps no dialog of its own; a screen whose model shows one closes it here. */
    open fun dismissDialog() {
    }

    /** Keeps the deeplink that started the login, for the login to use. */
    fun handleDeeplinkAction(deeplinkAction: DeeplinkAction?) {
        when (deeplinkAction) {
            is DeeplinkAction.DktRedirect -> saveDktRedirect(deeplinkAction)
            is DeeplinkAction.NeptunLogin -> saveNeptunLogin(deeplinkAction)
            is DeeplinkAction.PublicAdministrationLogin -> savePublicAdministrationLogin(deeplinkAction)
            is DeeplinkAction.PromotionCode -> setPromotionDeeplink(deeplinkAction)
            DeeplinkAction.None, null -> Unit
        }
    }

    /** A provider's sign-in activity has returned. */
    fun handleLoginResult(origin: LoginOrigin, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (authenticationProvider) {
            AuthenticationProvider.FACEBOOK -> authenticator.onFacebookActivityResult(requestCode, resultCode, data)
            AuthenticationProvider.DKT -> if (data != null) login(authenticator.onDktLoginResult(activity, data, resultCode))
            AuthenticationProvider.GOOGLE -> login(flow {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).await()
                emitAll(authenticator.onGoogleLoginResult(true, activity, account?.idToken.orEmpty(),
                    userRepository.getCurrentUser().isMarketingConsentAccepted, false, false, false, promotionCodeDeeplink?.code))
            })
            else -> Unit
        }
    }

    /**
     * Runs a login: a user it emits is signed in; a refused login (an error thrown or emitted as
     * [ModelResult.Error]) ends with its error, and one that ends empty (cancelled) with none.
     * [onLoginSuccess] learns whether the sign-in brought in another user than the one signed in before.
     */
    private fun login(login: Flow<Any?>) {
        viewModelScope.launch {
            val before = userRepository.observeUserById(100L).first()?.id
            var failure: Throwable? = null
            var signedIn = false
            login.catch { failure = it }
                .collect { if (it is ModelResult.Error) failure = it.throwable else signedIn = true }
            if (signedIn && failure == null) {
                deviceRegister.registerDevice()
                onLoginSuccess(isNewUser = userRepository.getCurrentUser().id != before)
            }
            onLoginEnded(failure)
        }
    }

    open fun onLoginSuccess(isNewUser: Boolean) {
    }

    open fun onLoginEnded(e: Throwable?) {
    }

    /** The login screen was closed. */
    open fun onViewClosed() {
    }
}
