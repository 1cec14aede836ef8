/*
 * Builds InstitutionalLoginViewModelImpl with the factory from the application's component and
 * drives its public administration verification step directly. Each flow is collected into a live
 * list; main looper time is then stepped to move a countdown shown as the primary button's label,
 * the polled email is confirmed through the user API, and the navigation action and button state
 * are checked.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.belriria.student.StudentApplication
import exercise.common.ExerciseWiring.awaitUntil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The institutional login's public administration step (no mode of the screen opens it), its view model made by its factory from the Dagger root. */
@RunWith(RobolectricTestRunner::class)
class InstitutionalLoginViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val graph = app.appComponent

    /**
     * A new ViewModelStore on each call, so every call makes a new view model.
     */
    private fun viewModel(): InstitutionalLoginViewModelImpl =
        ViewModelProvider(ViewModelStore(), graph.institutionalLoginViewModelFactoryProvider.get())[InstitutionalLoginViewModelImpl::class.java]

    private fun <T> received(viewModel: InstitutionalLoginViewModelImpl, flow: Flow<T>): List<T> {
        val items = mutableListOf<T>()
        // Collection runs in the view model's scope and fills the returned list as values arrive,
        // so assertions read the list as it stands.
        viewModel.viewModelScope.launch { flow.collect { items += it } }
        return items
    }

    @Test
    fun publicAdministrationVerificationCountsDownPollsAndSucceedsOnceConfirmed() {
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)
        val label = received(viewModel, viewModel.primaryButtonLabelParam)
        val enabled = received(viewModel, viewModel.isPrimaryButtonEnabled)

        viewModel.updateState(null, null, InstitutionalLoginStep.PublicAdministrationLoginVerification, "pa-token-dora", "poll-dora", false)
        // The countdown starts at "60" with the primary button disabled.
        awaitUntil { label.lastOrNull() == "60" }
        assertFalse(enabled.last())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // Thirty seconds of looper time take the label from "60" to "30"; no action comes before
        // confirmation.
        assertEquals("30", label.last())
        assertTrue(actions.isEmpty())

        graph.userApiProvider.get().confirmEmail("poll-dora")
        // Once the email is confirmed, a few more seconds let the polling see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        awaitUntil { actions.isNotEmpty() }
        assertEquals(InstitutionalLoginAction.Navigate(InstitutionalLoginStep.PublicAdministrationAuthSuccess, false), actions[0])
        assertEquals("00", label.last())
        assertTrue(enabled.last())

        // The primary button starts the countdown again at "60" and disables itself.
        viewModel.onPrimaryButtonClicked()
        awaitUntil { label.last() == "60" }
        assertFalse(enabled.last())
    }
}
