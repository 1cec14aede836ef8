package login

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.Flow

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
}
