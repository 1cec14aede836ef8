package com.belriria.student.feature.institutional_user.institutional_login

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import app.base.ViewEvent
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import exercise.common.ExerciseWiring.awaitUntil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J15: the institutional login's steps, made by its factory from the Dagger root over the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class InstitutionalLoginViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val graph = app.appComponent

    private fun viewModel(): InstitutionalLoginViewModelImpl =
        ViewModelProvider(ViewModelStore(), graph.institutionalLoginViewModelFactoryProvider.get())[InstitutionalLoginViewModelImpl::class.java]

    private fun <T> received(viewModel: InstitutionalLoginViewModelImpl, flow: Flow<T>): List<T> {
        val items = mutableListOf<T>()
        viewModel.viewModelScope.launch { flow.collect { items += it } }
        return items
    }

    /** Signs Anna in (Google) and stages her with the session token [token] as the B2C account. */
    private fun b2cAccount(token: String) = runBlocking {
        val users = graph.userRepositoryProvider.get()
        users.signUpWithProvider(false, "", "google-id-token-anna", AuthenticationProvider.GOOGLE, "android-1", "hu", true, false, false, false, null).first()
        users.updateUser(users.getCurrentUser().copy(token = token))
    }

    @Test
    fun b2cToDktStepsLeadToTheLoginAndCancelTheWebSubscription() {
        b2cAccount("session-anna")
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)
        val label = received(viewModel, viewModel.primaryButtonLabelParam)

        viewModel.updateState(null, DktLoginRequirement.NEED_TO_LOGIN, InstitutionalLoginStep.B2cToDktLogin, null, null, true)
        viewModel.onPrimaryButtonClicked()
        viewModel.onSecondaryButtonClicked()
        awaitUntil { actions.size == 2 }
        assertEquals(listOf(InstitutionalLoginAction.NeedToLogin, InstitutionalLoginAction.B2cToDktLoginRequested), actions)
        assertNull(label.last())

        viewModel.updateState(null, DktLoginRequirement.LOGGED_IN_ALREADY, InstitutionalLoginStep.B2cToDktLoginSuccessLoggedInUser, null, null, true)
        viewModel.onPrimaryButtonClicked()
        awaitUntil { actions.size == 3 }
        assertEquals(InstitutionalLoginAction.Navigate(InstitutionalLoginStep.CancelSubscription, true, DktLoginRequirement.LOGGED_IN_ALREADY), actions[2])

        viewModel.updateState(null, DktLoginRequirement.LOGGED_IN_ALREADY, InstitutionalLoginStep.CancelSubscription, null, null, true)
        viewModel.onPrimaryButtonClicked()
        awaitUntil { actions.size == 4 }
        assertEquals(InstitutionalLoginAction.Result(InstitutionalLoginStep.CancelSubscriptionSuccess, DktLoginRequirement.LOGGED_IN_ALREADY, true), actions[3])
        assertFalse(viewModel.isLoading.value)
    }

    @Test
    fun subscriptionsBoughtInAStoreOpenTheirFaqAndOtherFailuresShowAnError() {
        b2cAccount("session-bence")
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)
        val events = received(viewModel, viewModel.viewEvents())

        viewModel.updateState(null, DktLoginRequirement.NEED_TO_LOGIN, InstitutionalLoginStep.CancelSubscription, null, null, true)
        viewModel.onPrimaryButtonClicked()
        awaitUntil { actions.isNotEmpty() }
        assertEquals(InstitutionalLoginAction.Result(InstitutionalLoginStep.CancelSubscriptionError, DktLoginRequirement.NEED_TO_LOGIN, true, CancelSubscriptionFaqType.IOS), actions[0])

        runBlocking { graph.userRepositoryProvider.get().let { it.updateUser(it.getCurrentUser().copy(token = "session-csilla")) } }
        awaitUntil { viewModel.b2cUserAuthToken.value == "session-csilla" }
        viewModel.onPrimaryButtonClicked()
        awaitUntil { actions.size == 2 }
        assertEquals(CancelSubscriptionFaqType.GENERIC, (actions[1] as InstitutionalLoginAction.Result).cancelSubscriptionFaqType)

        runBlocking { graph.userRepositoryProvider.get().let { it.updateUser(it.getCurrentUser().copy(token = "session-without-subscription")) } }
        awaitUntil { viewModel.b2cUserAuthToken.value == "session-without-subscription" }
        viewModel.onPrimaryButtonClicked()
        awaitUntil { events.isNotEmpty() }
        assertTrue(events[0] is ViewEvent.Error)
        assertEquals(2, actions.size)
    }

    @Test
    fun publicAdministrationVerificationCountsDownPollsAndSucceedsOnceConfirmed() {
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)
        val label = received(viewModel, viewModel.primaryButtonLabelParam)
        val enabled = received(viewModel, viewModel.isPrimaryButtonEnabled)

        viewModel.updateState(null, null, InstitutionalLoginStep.PublicAdministrationLoginVerification, "pa-token-dora", "poll-dora", false)
        awaitUntil { label.lastOrNull() == "60" }
        assertFalse(enabled.last())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("30", label.last())
        assertTrue(actions.isEmpty())

        graph.userApiProvider.get().confirmEmail("poll-dora")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        awaitUntil { actions.isNotEmpty() }
        assertEquals(InstitutionalLoginAction.Navigate(InstitutionalLoginStep.PublicAdministrationAuthSuccess, false), actions[0])
        assertEquals("00", label.last())
        assertTrue(enabled.last())

        viewModel.onPrimaryButtonClicked()
        awaitUntil { label.last() == "60" }
        assertFalse(enabled.last())
    }
}
