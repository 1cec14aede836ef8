package login

import action.ActionChannel
import android.app.Activity
import android.content.Intent
import base.BaseViewModel
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.Flow

/**
 * The contract for a login screen's model: it starts each provider's login, receives provider
 * results and exposes loading, progress and authentication state as flows.
 */
interface LoginView : BaseViewModel {
    val events: ActionChannel<login.BaseViewModel.LoginEvent>

    /**
     * Called when a login has succeeded. The observe methods only report state; they do not
     * change it.
     */
    fun onLoginSuccess(isNewUser: Boolean)

    /**
     * Call when Progress should be shown on screen
     */
    fun observeProgress(): Flow<Boolean>

    /**
     * Call when Loading state should be shown on screen
     */
    fun observeLoadingState(): Flow<Boolean>

    /**
     * Has to call when result of social login has arrived
     */
    fun handleLoginResult(
        source: LoginOrigin,
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )

    /**
     * Called when a login has ended, with its error if it failed.
     */
    fun onLoginEnded(e: Throwable?)

    /**
     * Dismiss error dialog or showed DKT logout dialog
     */
    fun dismissDialog()

    /**
     * Call if selected authentication provider
     */
    fun onProviderSelected(provider: AuthenticationProvider)

    /**
     * Call if wants to start Facebook login
     */
    fun startFacebookLogin(activity: Activity)

    /**
     * Call if wants to start Google login
     */
    fun startGoogleLogin(activity: Activity)

    /**
     * Call if wants use trial login
     */
    fun canUseTrial(): Boolean

    /**
     * Call if wants to start DKT login
     */
    fun startDktLogin(activity: Activity)

    /**
     * Call if wants to start DKT login
     */
    fun launchDktLogin(activity: Activity)

    /**
     * Call when Loading should be shown on screen (a login is under way)
     */
    fun showLoading()

    /**
     * Observe the authentication flow from Application
     */
    fun observeAuthenticated(): Flow<Boolean>

    /**
     * Call when the login screen is closed
     */
    fun onViewClosed()

    /**
     * To handle deeplink
     */
    fun handleDeeplinkAction(deeplinkAction: DeeplinkAction?)
}
