/*
 * Drives a two-button choice dialog whose behaviour depends on the ChoiceType set through
 * selectChoiceType. Button clicks, cancel and resume each read the current type and the loading
 * state, then either send a ChoiceAction on the actions channel, emit a view event, or start
 * server work. Logout, user deletion and consent updates run in a ClientScope whose error handler
 * resets loading and reports the error. selectChoiceType must be called first: while the type is
 * null, both buttons and cancel do nothing.
 */
package com.belriria.student.feature.choice_dialog

import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.BaseViewModelImpl
import app.choice.ConsentSettingsUpdater
import app.base.ViewEvent
import app.choice.ChoiceDialogView
import app.choice.LoadingState
import timer.LearningTimer
import crashlytics.CrashlyticsLogger
import action.ActionChannelFactory
import app.user.repository.UserRepository
import settings.UserSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import login.Authenticator

class ChoiceViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val lessonTimer: LearningTimer,
    private val srServicePackageName: String,
    private val authenticator: Authenticator,
) : BaseViewModelImpl(
    crashlytics = crashlytics,
    userRepository = userRepository
), ChoiceDialogView {

    /**
     * Null until selectChoiceType runs; each handler that switches on the type treats null as "do
     * nothing".
     */
    private val _mode = MutableStateFlow<ChoiceType?>(null)
    private val mode: StateFlow<ChoiceType?> = _mode.asStateFlow()

    override val actions = ActionChannelFactory.create<ChoiceAction>(this)

    /**
     * Gates both button handlers, which ignore clicks unless this is NOT_LOADING; clientScope's
     * error handler puts it back to NOT_LOADING after a failed task.
     */
    internal val _loadingState = MutableStateFlow(LoadingState.NOT_LOADING)
    private val loadingState = _loadingState.asStateFlow()

    override val choiceState: StateFlow<LoadingState>
        get() = loadingState

    override val choiceTypes: StateFlow<ChoiceType?>
        get() = mode

    // Sent as a selected choice on the next onResume, then cleared.
    private var actionOnResume: Choice? = null

    /**
     * LogoutCompleted is sent only after authenticator.logout returns inside the same coroutine,
     * so receivers see it after logout has finished.
     */
    override fun onLogout(activity: FragmentActivity) {
         viewModelScope.launch {
             authenticator.logout(activity)
             actions.send(ChoiceAction.LogoutCompleted)
         }
    }

    override fun onPrimaryButtonClicked() {
        viewModelScope.launch {
            // first() on a StateFlow returns its current value at once, so this checks loading at
            // the moment the coroutine runs.
            if (choiceState.first() != LoadingState.NOT_LOADING) return@launch
            when (choiceTypes.first()) {
                ChoiceType.LearnFromTargetLanguage -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.KEEP_CHOSEN_SOURCE_LANGUAGE))
                }
                // The primary button logs out through LogoutTask in clientScope, not through
                // onLogout, so a failure surfaces as ViewEvent.Error.
                ChoiceType.Logout -> viewModelScope.launch { performLogout() }
                is ChoiceType.ClearCache -> actions.send(ChoiceAction.ClearCache)
                is ChoiceType.DeleteUser -> viewModelScope.launch { deleteUser() }
                is ChoiceType.ChangeB2CProfile -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.CHANGE_B2C_PROFILE))
                }
                is ChoiceType.ChangeDktProfile -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.CHANGE_DKT_PROFILE))
                }
                // Both missing-service cases open the store page for srServicePackageName.
                ChoiceType.MissingGoogleApp,
                is ChoiceType.MissingSpeechRecognizerService -> {
                    actions.send(ChoiceAction.OpenAppStore(srServicePackageName))
                }
                is ChoiceType.MissingGoogleMicrophonePermission -> {
                    actions.send(ChoiceAction.OpenAppSettings(srServicePackageName))
                }
                ChoiceType.LeaveLessonConfirmation,
                ChoiceType.LeaveLessonConfirmationForTimer -> actions.send(
                    ChoiceAction.ChoiceSelected(
                        Choice.STAY_IN_LESSON
                    )
                )
                is ChoiceType.EnablePushNotifications -> {
                    actions.send(ChoiceAction.EnablePushNotifications)
                    // Remembered so that the next onResume, typically after coming back from the
                    // notification settings, reports DISMISS_PUSH_NOTIFICATIONS. The secondary
                    // button sends that choice immediately instead.
                    actionOnResume = Choice.DISMISS_PUSH_NOTIFICATIONS
                }
                is ChoiceType.MarketingAndAnalyticalConsent -> {
                    // Consent true with the primary-button loading state; the secondary button
                    // passes false with SECONDARY_BUTTON_LOADING, so the dialog can mark which
                    // button is busy.
                    updateConsent(true, LoadingState.PRIMARY_BUTTON_LOADING)
                }
                // No type selected yet, so the click is ignored.
                null -> {}
            }
        }
    }

    override fun selectChoiceType(argument: ChoiceType) {
        _mode.value = argument
    }

    override fun onSecondaryButtonClicked() {
        viewModelScope.launch {
            if (choiceState.first() != LoadingState.NOT_LOADING) return@launch
            when (choiceTypes.first()) {
                ChoiceType.LearnFromTargetLanguage -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.CHANGE_SOURCE_TO_TARGET_LANGUAGE))
                }
                ChoiceType.ClearCache,
                ChoiceType.MissingSpeechRecognizerService,
                ChoiceType.MissingGoogleApp,
                is ChoiceType.MissingGoogleMicrophonePermission,
                is ChoiceType.DeleteUser,
                ChoiceType.Logout -> actions.send(
                    ChoiceAction.Dismissed
                )
                is ChoiceType.ChangeB2CProfile -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.CANCEL_B2C_PROFILE_CHANGE))
                }
                is ChoiceType.ChangeDktProfile -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.CONTINUE_WITH_OLD_DKT_PROFILE))
                }
                ChoiceType.LeaveLessonConfirmation,
                ChoiceType.LeaveLessonConfirmationForTimer -> actions.send(ChoiceAction.ChoiceSelected(Choice.LEAVE_LESSON))
                is ChoiceType.EnablePushNotifications -> {
                    actions.send(ChoiceAction.ChoiceSelected(Choice.DISMISS_PUSH_NOTIFICATIONS))
                }
                is ChoiceType.MarketingAndAnalyticalConsent -> {
                    updateConsent(false, LoadingState.SECONDARY_BUTTON_LOADING)
                }
                null -> {}
            }
        }
    }

    /**
     * Only the timer variant of the leave-lesson dialog reports a cancel, as
     * ChoiceCancelled(STAY_IN_LESSON); every other type, and null, sends nothing.
     */
    override fun onCancel() {
        viewModelScope.launch {
            when (choiceTypes.first()) {
                ChoiceType.LeaveLessonConfirmationForTimer -> {
                    actions.send(ChoiceAction.ChoiceCancelled(Choice.STAY_IN_LESSON))
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        viewModelScope.launch {
            when (choiceTypes.first()) {
                // While the timer-triggered leave-lesson confirmation is shown, each resume pauses
                // the lesson timer.
                ChoiceType.LeaveLessonConfirmationForTimer -> viewModelScope.launch { lessonTimer.pause() }
                else -> {}
            }
        }
        // Runs synchronously, outside the coroutine above, and clears the field right away, so a
        // stored choice is sent on one resume only.
        actionOnResume?.let {
            actions.send(ChoiceAction.ChoiceSelected(it))
            actionOnResume = null
        }
    }

    override fun showMessage(url: String) {
        // The whole string must match the email pattern, so a string of the form name@domain
        // yields EmailLinkDetected, while an https link fails the match and goes out as OpenUrl.
        val isEmail = Patterns.EMAIL_ADDRESS.matcher(url).matches()
        if (isEmail) viewEvents().send(ViewEvent.EmailLinkDetected())
        else actions.send(ChoiceAction.OpenUrl(url))
    }


    private fun updateConsent(consent: Boolean, state: LoadingState) {
        viewModelScope.launch { updateConsentCoroutine(consent, state) }
    }

    /** Runs the dialog's server work; a failure ends the loading and is shown as an error. */
    private fun clientScope(): BaseViewModel.ClientScope = BaseViewModel.ClientScope(viewModelScope, crashlytics).also { scope ->
        scope.onError { error ->
            _loadingState.value = LoadingState.NOT_LOADING
            // Each call to clientScope builds a new scope with this handler, so every task started
            // through it resets loading and shows its own error on failure.
            viewEvents().send(ViewEvent.Error(error))
        }
    }

    private fun performLogout() {
        clientScope().launchNamed("logout", LogoutTask(this, null))
    }

    private fun deleteUser() {
        clientScope().launchNamed("deleteUser", DeleteUserTask(this, null))
    }

    private fun updateConsentCoroutine(consent: Boolean, state: LoadingState) {
        // The updater gets this view model, the consent flag and the loading state to show, and
        // runs in a fresh clientScope so that a failure clears the loading state again.
        ConsentSettingsUpdater(this, consent, state).invoke(clientScope())
    }
}
