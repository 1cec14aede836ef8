/*
 * Turns each Facebook SDK callback into a LoginResult in the authenticator's shared
 * _facebookResult. InstitutionalLoginViewModelImpl waits there for the first value that is not
 * Idle, so a newer result replaces one not yet read.
 */
package login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import result.LoginResult

/** The Facebook SDK's login callback: puts each result into the authenticator's facebookResult. */
class LeaveReviewViewModelImpl(
    private val authenticator: AuthenticatorImpl
) : FacebookCallback<com.facebook.login.LoginResult> {

    override fun onSuccess(result: com.facebook.login.LoginResult) {
        authenticator._facebookResult.value = LoginResult.Success(result)
    }

    /**
     * Cancelled carries no error.
     */
    override fun onCancel() {
        authenticator._facebookResult.value = LoginResult.Cancelled
    }

    override fun onError(error: FacebookException) {
        authenticator._facebookResult.value = LoginResult.Failure(error)
    }
}
