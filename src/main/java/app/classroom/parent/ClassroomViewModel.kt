/*
 * Contract for the classroom screen: the current class, menu visibility and timer visibility
 * exposed as state flows, plus click handlers that emit ClassroomAction events, with the timer
 * members inherited from LearningTimer.
 */
package app.classroom.parent

import events.UiEventSource
import timer.LearningTimer
import timer.TimerVisibility
import com.belriria.student.model.classroom.ClassroomClass
import base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

interface ClassroomViewModel : BaseViewModel, UiEventSource<ClassroomAction>, LearningTimer {
    val classroomClassFlow: StateFlow<ClassroomClass?>
    val showMenuFlow: StateFlow<Boolean>
    val timerVisibilityFlow: StateFlow<TimerVisibility>
    fun setCanShowOverlay(canShowOverlay: Boolean)
    fun setClassroomClass(classroomClass: ClassroomClass)
    fun onBackPressed()
    fun onShopClick()
    fun onMenuClick()
}
