package app.dashboard

import action.ActionChannel
import app.navigation.BottomNavigationViewState
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.flow.StateFlow

/** View model of the dashboard: its bottom navigation, the classroom tab and its badge. */
interface DashboardViewModel {
    val actions: ActionChannel<DashboardAction>
    val classroomBadgeNumber: StateFlow<Int>
    val showClassroomTab: StateFlow<Boolean>
    val startupAction: StateFlow<StartupAction?>

    fun onMenuItemSelected(menuItemId: Int)
    fun setStartupAction(action: StartupAction?)
    fun onBottomNavigationViewStateChanged(state: BottomNavigationViewState)
    fun updateBottomNavigationViewBadges()
}
