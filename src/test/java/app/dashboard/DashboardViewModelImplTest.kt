package app.dashboard

import androidx.lifecycle.viewModelScope
import app.events.Event
import app.navigation.BottomNavigationViewState
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import flavor.Flavor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DashboardViewModelImplTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val userRepository = graph.userRepositoryProvider.get()
    private val classroomRepository = graph.classroomRepositoryProvider.get()

    /** J17: classroom member -> classroom tab and badge of open assignments; user changed -> classroom tab. */
    @Test
    fun classroomMemberGetsTheTabTheBadgeAndTheJump() {
        userRepository.signIn(AuthenticationProvider.DKT, "dkt-access-token-bence", null)
        val user = runBlocking { userRepository.getCurrentUser() }
        runBlocking { classroomRepository.joinClassroom(user, "DEU2A2", "Bence", null).first() }
        val expectedBadge = runBlocking { classroomRepository.getUserClassrooms(user.id).first().sumOf { it.openAssignments ?: 0 } }

        val viewModel = DashboardViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), userRepository, classroomRepository,
            graph.eventBusProvider.get(), Flavor.PRODUCTION, graph.vibratorProvider.get()
        )
        val actions = mutableListOf<DashboardAction>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }

        awaitUntil { viewModel.showClassroomTab.value }
        viewModel.updateBottomNavigationViewBadges()
        awaitUntil { viewModel.classroomBadgeNumber.value == expectedBadge }
        assertTrue(expectedBadge > 0)

        viewModel.onBottomNavigationViewStateChanged(BottomNavigationViewState.WITH_CLASSROOM)
        awaitUntil { true }
        graph.eventBusProvider.get().post(Event.UserChangedEvent)
        awaitUntil { actions.isNotEmpty() }
        assertEquals(listOf<DashboardAction>(DashboardAction.NavigateToClassroom), actions)

        viewModel.setStartupAction(null)
        assertEquals(com.belriria.student.feature.onboarding.StartupAction.Nothing, viewModel.startupAction.value)
    }
}
