/*
 * Signs users in through Facebook, Google, a DKT identity provider, public administration, Neptun
 * or trial mode, and hands each login to UserRepository. For Facebook, requestFacebookPermissions
 * starts the SDK login. The activity result must then be passed to onFacebookActivityResult, which
 * feeds the callback manager registered in init. The resulting LoginResult is then given to
 * onFacebookLoginResult, which exchanges the access token through requestAuthentication. Google
 * and Facebook both go through requestAuthentication, while DKT calls loginWithAccessToken
 * directly. The callback manager and _facebookResult are the only state shared across calls.
 */
package login

import android.app.Activity
import android.content.Intent
import app.user.repository.UserRepository
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.network.error.AuthenticationError
import com.belriria.student.network.error.FacebookCancellationError
import java.net.ConnectException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import provider.SystemLanguageProvider
import result.LoginResult

/**
 * androidId is sent as deviceId in every signUpWithProvider call, while deviceName is used only by
 * the DKT login.
 */
class AuthenticatorImpl(
    private val userRepository: UserRepository,
    private val dktIdentityProvider: DktIdentityProvider,
    private val currentLanguageCode: SystemLanguageProvider<String>,
    private val androidId: String,
    private val deviceName: String,
    private val googleLoginService: GoogleLoginService
) : Authenticator {

    /**
     * The init block registers the callback on this exact instance. If this var were reassigned,
     * results passed to onFacebookActivityResult would no longer reach that callback.
     */
    private var facebookCallbackManager: CallbackManager =
        CallbackManager.Factory.create()

    /**
     * Starts as Idle. Its internal visibility lets code in the same module write to it, while
     * outside callers only see the read-only facebookResult.
     */
    internal val _facebookResult = MutableStateFlow<LoginResult<*>>(LoginResult.Idle)
    override val facebookResult: StateFlow<LoginResult<*>> = _facebookResult.asStateFlow()

    /**
     * Registration runs once per instance on the LoginManager singleton. It must happen before any
     * Facebook activity result is forwarded, or that result has no callback to reach.
     */
    init {
        LoginManager.getInstance()
            .registerCallback(
                facebookCallbackManager,
                LeaveReviewViewModelImpl(this)
            )
    }

    /**
     * These members delegate straight to the DKT provider or the repository and add no logic, so
     * their behaviour is defined there.
     */
    override fun logoutDkt() {
        dktIdentityProvider.logout()
    }

    override fun getDktLoginIntent(activity: Activity) = dktIdentityProvider.loginIntent(activity)

    override fun pollUserByToken(pollToken: String) = userRepository.pollStatus(pollToken)

    override fun fetchUserByToken(pollToken: String) = userRepository.pollStatusWithRetry(pollToken)

    override fun exchangePublicAdminToken(publicAdministrationAuthToken: String) = userRepository.loginWithPublicAdministration(publicAdministrationAuthToken)

    override fun authenticate(organizationId: String) = userRepository.startPublicAdministrationLogin(organizationId)

    override fun loginWithNeptun(
        neptunAuthToken: String,
        instituteId: String,
        referralCode: String?
    ) = userRepository.loginWithNeptun(neptunAuthToken, instituteId, referralCode)

    /**
     * Returns a cold flow, so the when runs again on each collection. Success emits one repository
     * value. Failure and Cancelled end the flow with distinct exceptions, so collectors can tell
     * an error from a user abort. Any other result, such as Idle, completes the flow without
     * emitting.
     */
    override fun onFacebookLoginResult(
        isRegistration: Boolean,
        activity: Activity,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean,
        facebookLoginResult: LoginResult<*>,
        isTrial: Boolean,
        referralCode: String?
    ): Flow<Any?> = flow {
        when (facebookLoginResult) {
            is LoginResult.Success -> {
                // If either result or accessToken is null, the flow fails with
                // FACEBOOK_LOGIN_FAILED and the repository is never called.
                val token = (facebookLoginResult.result?.accessToken?.token)
                    ?: throw AuthenticationError(
                        AuthenticationError.Code.FACEBOOK_LOGIN_FAILED,
                        IllegalArgumentException("There is no access token!")
                    )

                val provider = AuthenticationProvider.FACEBOOK
                val language = currentLanguageCode.get()
                // first() suspends until the repository emits and then cancels that flow. If the
                // repository flow completes empty, first() throws NoSuchElementException.
                emit(
                    requestAuthentication(
                        isRegistration = isRegistration,
                        token = token,
                        idToken = null,
                        provider = provider,
                        language = language,
                        hasConsent = hasConsent,
                        isMinor = isMinor,
                        isTeacher = isTeacher,
                        isTrial = isTrial,
                        referralCode = referralCode
                    ).first()
                )
            }
            is LoginResult.Failure -> {
                throw AuthenticationError(AuthenticationError.Code.FACEBOOK_LOGIN_FAILED,
                    facebookLoginResult.exception
                )
            }
            is LoginResult.Cancelled -> {
                throw FacebookCancellationError()
            }
            else -> Unit
        }
    }

    /**
     * Must be called from the host activity's result handling, or the registered Facebook callback
     * never fires.
     */
    override fun onFacebookActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override suspend fun startGoogleSignIn(activity: Activity) {
        googleLoginService.startLogin(activity)
    }

    /**
     * The Google token travels as idToken. Only an ApiException thrown inside the try, while
     * reading the language or awaiting the repository's first value, is mapped below.
     */
    override fun onGoogleLoginResult(
        isRegistration: Boolean,
        activity: Activity,
        authToken: String,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean,
        isTrial: Boolean,
        referralCode: String?
    ) = flow {
        try {
            val provider = AuthenticationProvider.GOOGLE
            val language = currentLanguageCode.get()

            emit(
                requestAuthentication(
                    isRegistration = isRegistration,
                    token = "",
                    idToken = authToken,
                    provider = provider,
                    language = language,
                    hasConsent = hasConsent,
                    isMinor = isMinor,
                    isTeacher = isTeacher,
                    isTrial = isTrial,
                    referralCode = referralCode
                ).first()
            )
        } catch (ex: ApiException) {
            // Example: NETWORK_ERROR becomes ConnectException. SIGN_IN_CANCELLED and
            // SIGN_IN_CURRENTLY_IN_PROGRESS complete the flow with no value and no error. Any
            // other code becomes GOOGLE_LOGIN_FAILED with the original exception as its cause.
            when (ex.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> throw ConnectException()
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> return@flow
                GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> return@flow
                else -> throw AuthenticationError(
                    AuthenticationError.Code.GOOGLE_LOGIN_FAILED,
                    ex
                )
            }
        }
    }

    /**
     * Any result code other than RESULT_OK, such as a cancelled activity, completes the flow
     * without emitting and without calling the provider.
     */
    override fun onDktLoginResult(
        activity: Activity,
        intent: Intent,
        resultCode: Int
    ) = flow {
        if (resultCode == Activity.RESULT_OK) {
            // Any exception thrown here fails the flow, and loginWithAccessToken is not reached.
            val dktIdToken = dktIdentityProvider.handleLogin(activity, intent)
            val language = currentLanguageCode.get()
            emit(
                userRepository.loginWithAccessToken(
                    dktIdToken,
                    language,
                    deviceName
                ).first()
            )
        }
    }

    override fun getGoogleSignInRequest(activity: Activity): Flow<Any?> =
        googleLoginService.getSignInRequest(activity)

    /**
     * The object passed to flow serves as the flow body, so its code runs again on each collection
     * with this authenticator, the activity and the referral code.
     */
    override fun startFacebookLogin(
        activity: Activity,
        referralCode: String?
    ) = flow(InstitutionalLoginViewModelImpl(this@AuthenticatorImpl, activity, referralCode))

    /**
     * Unlike the flow-building methods above, the language here is read when this method is
     * called, not when the returned flow is collected. No token is sent, only the device id and
     * the flags.
     */
    override fun loginAsTrial(
        referralCode: String?,
        isRegistration: Boolean,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean
    ): Flow<Any?> {
        val provider = AuthenticationProvider.TRIAL
        val language = currentLanguageCode.get()

        return userRepository
            .signUpWithProvider(
                isRegistration = isRegistration,
                token = null,
                idToken = null,
                provider = provider,
                deviceId = androidId,
                language = language,
                hasConsent = hasConsent,
                isMinor = isMinor,
                isTeacher = isTeacher,
                isTrial = false,
                referralCode = referralCode
            )
    }

    /**
     * Asks for the public_profile and email permissions. The outcome comes back only through
     * onFacebookActivityResult.
     */
    override fun requestFacebookPermissions(activity: Activity) {
        LoginManager.getInstance().logIn(activity, listOf("public_profile", "email"))
    }

    /**
     * Adds androidId as deviceId and returns the repository flow unchanged. Callers take only its
     * first value.
     */
    private fun requestAuthentication(
        isRegistration: Boolean,
        token: String?,
        idToken: String?,
        provider: AuthenticationProvider,
        language: String,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean,
        isTrial: Boolean,
        referralCode: String?
    ) = userRepository
        .signUpWithProvider(
            isRegistration = isRegistration,
            token = token,
            idToken = idToken,
            provider = provider,
            deviceId = androidId,
            language = language,
            hasConsent = hasConsent,
            isMinor = isMinor,
            isTeacher = isTeacher,
            isTrial = isTrial,
            referralCode = referralCode
        )
}
