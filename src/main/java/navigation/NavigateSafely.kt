package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates by [directions] only when the current destination has its action, so a second tap
 * while the first navigation runs does nothing instead of failing.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    val destination = currentDestination ?: return
    if (destination.getAction(directions.actionId) != null) navigate(directions)
}
