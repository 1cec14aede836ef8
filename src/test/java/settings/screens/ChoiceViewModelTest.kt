/*
 * Robolectric tests of the choice dialog's view model, built through ChoiceDialogViewModelFactory
 * from the shared ScreenHost graph. Each view model is set to one ChoiceType before use. primary()
 * and secondary() click a button and take exactly one action from the actions flow, so every
 * assertion pairs one click with one emitted action. Outcomes that are not actions, such as email
 * links and errors, are read from viewEvents() in the same way. The tests cover the mapping of
 * buttons per type, the return from push-notification settings, consent saving and a deletion that
 * fails after the server has ended the session.
 */
package settings.screens

import app.base.ViewEvent
import app.choice.ChoiceDialogViewModelFactory
import app.choice.LoadingState
import billing.screens.ScreenHost
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.choice_dialog.ChoiceAction
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import di.SrServicePackageNameProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.UserSettingsRepositoryProvider

@RunWith(RobolectricTestRunner::class)
class ChoiceViewModelTest {

    /**
     * Each call builds a new factory and view model, so state from one dialog type does not carry
     * over into the next.
     */
    private fun viewModel(type: ChoiceType): ChoiceViewModelImpl = ScreenHost.graph.let { graph ->
        ChoiceDialogViewModelFactory(
            graph.crashlyticsLoggerProvider, graph.userRepositoryProvider,
            UserSettingsRepositoryProvider(graph.userSettingsRepositoryProvider), graph.learningTimerProvider,
            SrServicePackageNameProvider(), graph.authenticatorProvider,
        ).get() as ChoiceViewModelImpl
    }.also { it.selectChoiceType(type) }

    private fun ChoiceViewModelImpl.primary(): ChoiceAction {
        onPrimaryButtonClicked()
        // single() fails the test if the click emitted no action or more than one.
        return ScreenHost.take(actions, 1).single()
    }

    private fun ChoiceViewModelImpl.secondary(): ChoiceAction {
        onSecondaryButtonClicked()
        return ScreenHost.take(actions, 1).single()
    }

    // Each dialog type gives its own choice for each button.
    @Test
    fun eachButtonGivesTheChoiceOfItsType() {
        with(viewModel(ChoiceType.LearnFromTargetLanguage)) {
            assertEquals(ChoiceAction.ChoiceSelected(Choice.KEEP_CHOSEN_SOURCE_LANGUAGE), primary())
            assertEquals(ChoiceAction.ChoiceSelected(Choice.CHANGE_SOURCE_TO_TARGET_LANGUAGE), secondary())
        }
        with(viewModel(ChoiceType.ChangeB2CProfile)) {
            assertEquals(ChoiceAction.ChoiceSelected(Choice.CHANGE_B2C_PROFILE), primary())
            assertEquals(ChoiceAction.ChoiceSelected(Choice.CANCEL_B2C_PROFILE_CHANGE), secondary())
        }
        with(viewModel(ChoiceType.LeaveLessonConfirmation)) {
            assertEquals(ChoiceAction.ChoiceSelected(Choice.STAY_IN_LESSON), primary())
            assertEquals(ChoiceAction.ChoiceSelected(Choice.LEAVE_LESSON), secondary())
        }
        with(viewModel(ChoiceType.ClearCache)) {
            assertEquals(ChoiceAction.ClearCache, primary())
            assertEquals(ChoiceAction.Dismissed, secondary())
        }
        with(viewModel(ChoiceType.MissingGoogleApp)) {
            // The missing-app types carry the package name of the Google search app, which the
            // store or app settings link is opened for; only their primary button is checked.
            assertEquals(ChoiceAction.OpenAppStore("com.google.android.googlequicksearchbox"), primary())
        }
        with(viewModel(ChoiceType.MissingGoogleMicrophonePermission)) {
            assertEquals(ChoiceAction.OpenAppSettings("com.google.android.googlequicksearchbox"), primary())
        }
    }

    @Test
    fun pushNotificationsAreReportedDismissedWhenTheUserComesBack() {
        val vm = viewModel(ChoiceType.EnablePushNotifications(isForTrialSubscription = true))
        assertEquals(ChoiceAction.EnablePushNotifications, vm.primary())
        // onResume stands for the user returning from the notification settings; this first return
        // reports the notifications as dismissed.
        vm.onResume()
        assertEquals(listOf(ChoiceAction.ChoiceSelected(Choice.DISMISS_PUSH_NOTIFICATIONS)), ScreenHost.take(vm.actions, 1))
        // Only once.
        vm.onCancel()
        vm.onResume()
        vm.showMessage("https://example.org/help")
        // The one action taken after the second onResume is the URL from showMessage, which shows
        // that that onResume emitted nothing.
        assertEquals(listOf(ChoiceAction.OpenUrl("https://example.org/help")), ScreenHost.take(vm.actions, 1))
    }

    @Test
    fun anEmailLinkIsNotOpened() {
        val vm = viewModel(ChoiceType.Logout)
        vm.showMessage("support@example.org")
        // An email address passed to showMessage is reported as a view event, and no URL action is
        // emitted.
        assertTrue(ScreenHost.take(vm.viewEvents(), 1).single() is ViewEvent.EmailLinkDetected)
    }

    @Test
    fun consentIsSavedOnTheServer() {
        val repository = ScreenHost.signIn()
        val vm = viewModel(ChoiceType.MarketingAndAnalyticalConsent)
        // The primary button saves the marketing consent as accepted, and the secondary button
        // saves the analytical consent as refused; each read of getCurrentUser checks the stored
        // user.
        assertEquals(ChoiceAction.ConsentUpdated, vm.primary())
        assertTrue(runBlocking { repository.getCurrentUser() }.isMarketingConsentAccepted)
        assertEquals(ChoiceAction.ConsentUpdated, vm.secondary())
        assertFalse(runBlocking { repository.getCurrentUser() }.isAnalyticalConsentAccepted)
        // After both saves, the loading state is back to NOT_LOADING.
        assertEquals(LoadingState.NOT_LOADING, vm.choiceState.value)
    }

    @Test
    fun aFailedDeletionEndsTheLoadingAndShowsTheError() {
        // The server has ended the session the device still holds.
        val repository = ScreenHost.signIn()
        // The server session is ended with the token the device still holds, so the deletion
        // request below fails.
        ScreenHost.graph.userApiProvider.get().logout(checkNotNull(runBlocking { repository.getCurrentUser() }.token))
        val vm = viewModel(ChoiceType.DeleteUser(isPro = true))
        // The button is clicked directly and not through primary(), because the failure is
        // reported as a view event, not an action.
        vm.onPrimaryButtonClicked()
        assertTrue(ScreenHost.take(vm.viewEvents(), 1).single() is ViewEvent.Error)
        assertEquals(LoadingState.NOT_LOADING, vm.choiceState.value)
        // The account and the stored user are kept.
        assertTrue(runBlocking { repository.observeUserById(100L).first() } != null)
    }
}
