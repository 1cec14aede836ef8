package extensions

import android.app.Activity
import viewutils.ActivityTransitions

/** Runs the activity's opening or closing transition with these animations. */
fun Activity.overrideTransition(enterAnim: Int, exitAnim: Int) {
    @Suppress("DEPRECATION")
    overridePendingTransition(enterAnim, exitAnim)
}

/** Colours the status bar with the colour resource [color]. */
fun Activity.setStatusBarColor(color: Int) {
    ActivityTransitions.setStatusBarColor(this, color)
}

/** Colours the navigation bar with the colour resource [color]. */
fun Activity.setNavigationBarColor(color: Int) {
    ActivityTransitions.setNavigationBarColor(this, color)
}

/** Styles the activity for the screen that shows: its status bar takes the colour resource [statusBarsColor]. */
fun Activity.updateActivityStyling(statusBarsColor: Int) {
    setStatusBarColor(statusBarsColor)
}
