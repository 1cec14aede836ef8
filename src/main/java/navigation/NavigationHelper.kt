package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation of a fragment inside its navigation host.
 */
class NavigationHelper private constructor(private val fragment: Fragment) {

    /** Goes back one destination; false when there was nothing to go back to. */
    fun back(): Boolean = findNavController(fragment).popBackStack()

    companion object {
        @JvmStatic
        fun from(fragment: Fragment): NavigationHelper = NavigationHelper(fragment)

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    }
}
