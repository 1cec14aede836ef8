/*
 * Gives two ways to get a Google sign-in for the app's server. startLogin launches the
 * play-services sign-in activity, whose answer returns to the activity under REQUEST_CODE.
 * getSignInRequest emits a credential manager request for the caller to run. Both ask for an id
 * token issued for serverClientId.
 */
package login

import android.app.Activity
import androidx.credentials.GetCredentialRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Google sign-in through Google's own libraries: the sign-in screen of play-services-auth, and the
 * credential manager's request for a Google id token for the app's server ([serverClientId]).
 */
class GoogleSignInLoginService(private val serverClientId: String) : GoogleLoginService {

    override suspend fun startLogin(activity: Activity) {
        // requestIdToken makes the returned account carry the id token that
        // BaseViewModel.handleLoginResult reads as account.idToken.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId)
            .requestEmail()
            .build()
        // The activity must pass its result on with this request code for the login to continue.
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, REQUEST_CODE)
    }

    /**
     * Nothing is built until collection; each collection emits one new request and completes.
     */
    override fun getSignInRequest(activity: Activity): Flow<Any?> = flow {
        // With the filter off, every Google account on the device is offered, not only those that
        // used this app before.
        emit(
            GetCredentialRequest.Builder()
                .addCredentialOption(
                    GetGoogleIdOption.Builder()
                        .setFilterByAuthorizedAccounts(false)
                        .setServerClientId(serverClientId)
                        .build()
                )
                .build()
        )
    }

    companion object {
        const val REQUEST_CODE = 9001
    }
}
