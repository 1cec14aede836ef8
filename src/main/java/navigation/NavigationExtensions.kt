package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigates by [directions]. */
fun NavController.navigateTo(directions: NavDirections) = navigate(directions)

/** Navigates by [directions] when the current destination has its action (see [navigateSafely]). */
fun NavController.safeNavigate(directions: NavDirections) = navigateSafely(directions)
