package login

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import result.LoginResult

/**
 * The body of a Facebook login flow: asks Facebook for the permissions, waits for the SDK's
 * result (it arrives through the callback once the activity hands its result on), and signs the
 * user in on the server with it.
 */
class InstitutionalLoginViewModelImpl(
    private val authenticator: AuthenticatorImpl,
    private val activity: Activity,
    private val referralCode: String?
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        authenticator._facebookResult.value = LoginResult.Idle
        authenticator.requestFacebookPermissions(activity)
        val result = authenticator.facebookResult.first { it !is LoginResult.Idle }
        authenticator._facebookResult.value = LoginResult.Idle
        collector.emitAll(
            authenticator.onFacebookLoginResult(
                isRegistration = true,
                activity = activity,
                hasConsent = true,
                isMinor = false,
                isTeacher = false,
                facebookLoginResult = result,
                isTrial = false,
                referralCode = referralCode
            )
        )
    }
}
