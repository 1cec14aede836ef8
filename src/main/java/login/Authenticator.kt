package login

import android.app.Activity
import android.content.Intent
import app.user.repository.ModelResult
import app.user.repository.UserAccessToken
import app.user.repository.UserRegCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import result.LoginResult

/** Signs the user in with a provider (trial, Facebook, Google, DKT) and stores the user. */
interface Authenticator {

    fun loginAsTrial(
        referralCode: String?,
        isRegistration: Boolean,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean
    ): Flow<Any?>

    fun startFacebookLogin(activity: Activity, referralCode: String?): Flow<Any?>

    suspend fun startGoogleSignIn(activity: Activity)

    fun onFacebookActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onDktLoginResult(activity: Activity, intent: Intent, resultCode: Int): Flow<Any?>

    fun logoutDkt()

    /** The DKT identity provider's sign-in, whose answer goes to [onDktLoginResult]. */
    fun getDktLoginIntent(activity: Activity): Intent

    /** Signs the user out of the identity provider when the app logs out (the choice dialog's logout). */
    fun logout(activity: Activity) = logoutDkt()

    /** The last result the Facebook SDK gave for a login (Idle until one arrives). */
    val facebookResult: StateFlow<LoginResult<*>>

    fun pollUserByToken(pollToken: String): Flow<ModelResult<UserRegCode>>

    fun fetchUserByToken(pollToken: String): Flow<ModelResult<UserRegCode>>

    fun exchangePublicAdminToken(publicAdministrationAuthToken: String): Flow<UserAccessToken>

    /** Starts the public administration login of [organizationId]'s token (a confirmation e-mail); emits the poll token. */
    fun authenticate(organizationId: String): Flow<String>

    fun loginWithNeptun(neptunAuthToken: String, instituteId: String, referralCode: String?): Flow<UserAccessToken>

    fun onFacebookLoginResult(
        isRegistration: Boolean,
        activity: Activity,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean,
        facebookLoginResult: LoginResult<*>,
        isTrial: Boolean,
        referralCode: String?
    ): Flow<Any?>

    fun onGoogleLoginResult(
        isRegistration: Boolean,
        activity: Activity,
        authToken: String,
        hasConsent: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean,
        isTrial: Boolean,
        referralCode: String?
    ): Flow<Any?>

    fun getGoogleSignInRequest(activity: Activity): Flow<Any?>

    fun requestFacebookPermissions(activity: Activity)
}
