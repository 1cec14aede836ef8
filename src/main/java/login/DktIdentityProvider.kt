package login

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The DKT identity provider: reads its answer to a login, and signs the user out there. */
interface DktIdentityProvider {
    /** The id token of the user that the identity provider's answer [intent] names. */
    suspend fun handleLogin(activity: Activity, intent: Intent): String

    fun logout()

    /** Opens the identity provider's sign-in; it answers with its redirect to the app. */
    fun loginIntent(context: Context): Intent
}
