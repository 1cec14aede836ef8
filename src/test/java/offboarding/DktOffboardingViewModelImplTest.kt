package offboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.injection.AppComponentImpl
import com.belriria.student.StudentApplication
import exercise.common.ExerciseWiring.awaitUntil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J16: the DKT offboarding view model from its factory over the Dagger root. */
@RunWith(RobolectricTestRunner::class)
class DktOffboardingViewModelImplTest {

    private val graph: AppComponentImpl = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val made: ViewModel = DktOffboardingViewModelFactory(graph.crashlyticsLoggerProvider, graph.userRepositoryProvider)
        .create(ViewModel::class.java)
    private val viewModel = made as OffboardingViewModel

    private fun <T> received(flow: Flow<T>): List<T> {
        val items = mutableListOf<T>()
        made.viewModelScope.launch { flow.collect { items += it } }
        return items
    }

    private fun signIn() = runBlocking {
        graph.userRepositoryProvider.get().loginWithAccessToken("dkt-access-token-bence", "hu", "Pixel").first()
    }

    @Test
    fun contentAndProceed() {
        val actions = received(viewModel.actions)
        viewModel.setContent("Goodbye", "Your school membership has ended.", "Go on", "Log out")

        assertEquals("Goodbye", viewModel.title.value)
        assertEquals("Your school membership has ended.", viewModel.description.value)
        assertEquals("Go on", viewModel.primaryButtonLabel.value)
        assertEquals("Log out", viewModel.secondaryButtonLabel.value)

        viewModel.onPrimaryButtonClicked()
        awaitUntil { actions.isNotEmpty() }
        assertEquals(OffboardingAction.Proceed, actions.single())
    }

    @Test
    fun logoutClearsTheUserThenDismisses() {
        signIn()
        val actions = received(viewModel.actions)

        viewModel.onSecondaryButtonClicked()

        awaitUntil { actions.isNotEmpty() }
        assertEquals(OffboardingAction.Dismiss, actions.single())
        assertNull(runBlocking { graph.userRepositoryProvider.get().observeUserById(100L).first() })
    }
}
