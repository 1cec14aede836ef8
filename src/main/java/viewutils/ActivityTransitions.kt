/*
 * Sets a screen's system bar colours and icon contrast, tells whether night mode is on, and can
 * swallow back presses.
 */
package viewutils

import android.app.Activity
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/** System bar colours and appearance of a screen. */
object ActivityTransitions {

    /**
     * Both colour setters write window properties that the platform has deprecated, and each
     * resolves the resource id to a colour value first.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    @Suppress("DEPRECATION")
    fun setNavigationBarColor(activity: Activity, colorRes: Int) {
        activity.window.navigationBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * true asks for dark icons, which are readable on a light bar.
     */
    fun setLightStatusBars(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    fun setLightNavigationBars(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = light
    }

    /**
     * Only the night bits of uiMode count: UI_MODE_NIGHT_YES gives true, while NO or UNDEFINED
     * give false.
     */
    fun isNightMode(activity: Activity): Boolean =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Back does nothing on [activity] from now on (a screen that must be left by its own buttons). */
    fun disableBackNavigation(activity: androidx.activity.ComponentActivity) {
        // The callback is enabled and tied to the activity's lifecycle, and its empty handler
        // consumes the back presses that reach it.
        activity.onBackPressedDispatcher.addCallback(activity, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        })
    }
}
