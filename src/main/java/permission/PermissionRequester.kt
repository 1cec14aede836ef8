package permission

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/** Asks the user for a runtime permission (at once granted when the app already holds it). */
class PermissionRequester {

    fun request(activity: ComponentActivity, permission: String, onResult: (PermissionResult) -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onResult(PermissionResult.GRANTED)
            return
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission:$permission",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            onResult(if (granted) PermissionResult.GRANTED else PermissionResult.DENIED)
        }
        launcher.launch(permission)
    }
}
