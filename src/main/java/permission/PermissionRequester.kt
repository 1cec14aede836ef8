package permission

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Asks the user for a runtime permission (at once granted when the app already holds it). */
class PermissionRequester {

    /** The answer to the last request; null before the first. */
    private var permissionState: PermissionResult? = null

    fun getPermissionState(): PermissionResult? = permissionState

    fun request(activity: ComponentActivity, permission: String, onResult: (PermissionResult) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionState = PermissionResult.GRANTED
            onResult(PermissionResult.GRANTED)
            return
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission:$permission",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            permissionState = if (granted) PermissionResult.GRANTED else PermissionResult.DENIED
            onResult(permissionState!!)
        }
        launcher.launch(permission)
    }

    // billing: the pro welcome's push notification check and request
    /** Whether the app may post notifications (asks nothing); below Android 13, whether its notifications are on. */
    fun check(activity: ComponentActivity): PermissionResult =
        if (if (android.os.Build.VERSION.SDK_INT >= 33) ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            else androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()) PermissionResult.GRANTED
        else PermissionResult.DENIED

    /** Asks for [permission] in [context] and waits for the answer. */
    suspend fun requestSuspend(activity: ComponentActivity, context: CoroutineContext, permission: String): PermissionResult =
        withContext(context) { suspendCancellableCoroutine { continuation -> request(activity, permission) { continuation.resume(it) } } }
}
