/*
 * Declares what the debug screen's view model exposes: flows for the user, a copy-success toast
 * flag and navigation directions, plus one command per button; four of these commands reach the
 * fragment as JalreVikAction events.
 */
package app.jalrevik

import androidx.navigation.NavDirections
import base.BaseViewModel
import com.belriria.student.model.user.User
import events.UiEventSource
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface JalreVikContract : BaseViewModel, UiEventSource<JalreVikAction> {
    val user: StateFlow<User>
    val showCopySuccessToast: StateFlow<Boolean>
    val navigationDirection: SharedFlow<NavDirections>

    fun copyVersionInfo()
    fun openShop()
    fun openInvalidLesson()
    fun openProWelcome()
    fun navigateToDebugLessons()
    fun openLessonWithOldDate()
}
