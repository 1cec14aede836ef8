package login

import action.ActionChannel
import android.app.Activity
import android.content.Intent
import base.BaseActivity
import base.BaseViewModel
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.Flow

/**
 * The contract for a login screen's model: it starts each provider's login, receives provider
 * results and exposes loading, progress and authentication state as flows.
 */
interface LoginView : BaseViewModel {
    val analyticsTracker: ActionChannel

    /**
     * Updates the loading state on demand. The observe methods only report state; they do not
     * change it.
     */
    fun setLoadingVisible(show: Boolean)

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
    fun handleSocialLoginResult(
        source: SocialLoginSource,
        activity: BaseActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )

    /**
     * Method to handle error. Call it when an error occurs!
     */
    fun showError(error: Throwable?)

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
     * Has no return value; any navigation outcome reaches the caller through other members.
     */
    fun navigateToHome()

    /**
     * Observe the authentication flow from Application
     */
    fun observeAuthenticated(): Flow<Boolean>

    /**
     * To handle deeplink
     */
    fun handleDeeplinkAction(deeplinkAction: DeeplinkAction.Action?)
}
