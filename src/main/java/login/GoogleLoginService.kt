package login

import android.app.Activity
import kotlinx.coroutines.flow.Flow

/** Google sign-in: starts its sign-in screen, or gives the request for the credential manager. */
interface GoogleLoginService {
    suspend fun startLogin(activity: Activity)

    fun getSignInRequest(activity: Activity): Flow<Any?>
}
