/*
 * Builds small factories that bind a fragment, view model or helper to a callback type and return
 * a lambda for the caller to invoke later. They cover choice and info results, launch
 * configurations that register named error or start handlers, dialog, keyboard and deeplink
 * reactions, a slide-in animation and a failed-message updater. Each lambda only captures its
 * argument, so no state is shared between them. Only the first handler serves the pro welcome
 * screen; the rest bind shop, settings, learn, classroom, chatbot and welcome code.
 */
package billing.pro_welcome

import tracking.AnalyticsEvent

import app.dashboard.levelchooser.LevelProgressionsErrorHandler
import app.settings.list.SettingsAction
import app.settings.list.SettingsViewModelImpl
import app.studyplan.GetCurrentLevelInfoErrorHandler
import app.studyplan.StudyPlanViewModelImpl

import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.DecelerateInterpolator

import base.BaseViewModelImpl

import chatbot.ChatbotEvents

import classroom.FetchClassroomClassesErrorHandler
import classroom.FetchClassroomClassesStartHandler

import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.choice_dialog.LogoutErrorHandler
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserViewModelImpl
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment

import deeplink.DeeplinkScreen

import dialog.DialogResult

import home.TooltipController
import home.TooltipSettingErrorHandler

import keyboard.KeyboardState

import languagechooser.LanguageProgressErrorHandler

import learn.ContentSkeletonErrorHandler

import tasks.TaskTracker

import ui.KeyboardListener

/**
 * Changing the profile starts Facebook login through the shared view model with the current
 * activity. Cancelling the change or dismissing the notification prompt goes to the screen's own
 * view model. Every other choice is ignored.
 */
fun handler(fragment: ProWelcomeFragment): (Choice) -> Unit = { choice ->
    when (choice) {
        Choice.CHANGE_B2C_PROFILE -> fragment.sharedViewModel.startFacebookLogin(fragment.requireActivity())
        Choice.CANCEL_B2C_PROFILE_CHANGE -> fragment.viewModel.cancelB2cProfileChange()
        Choice.DISMISS_PUSH_NOTIFICATIONS -> fragment.viewModel.dismissPushNotificationsPrompt()
        else -> { /* Nothing to do */ }
    }
}

/**
 * Only a successful restore reaches the shop's view model; every other InfoType is dropped.
 */
fun handler(fragment: ShopFragment): (InfoType) -> Unit = { infoType ->
    if (infoType is InfoType.RestorePurchaseSuccess) {
        fragment.viewModel.onRestorePurchaseSuccess()
    }
}

fun logoutConfig(viewModel: ChoiceViewModelImpl): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.onError("logout", LogoutErrorHandler(viewModel, null))
}

fun levelProgressionsConfig(viewModel: LevelChooserViewModelImpl): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.onError("getLevelProgressions", LevelProgressionsErrorHandler(viewModel, null))
}

/**
 * Unlike the other configs, this one registers a start handler as well as an error handler.
 */
fun classroomClassesConfig(viewModel: ClassroomClassListViewModelImpl): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.onStart(FetchClassroomClassesStartHandler(viewModel, null))
    config.onError("fetchClassroomClasses", FetchClassroomClassesErrorHandler(viewModel, null))
}

// Clears the tracked task once it has completed, whatever the outcome.
fun clearActiveTaskHandler(tracker: TaskTracker): (Throwable?) -> Unit = { _ ->
    tracker.setActiveTask(null)
}

fun languageProgressConfig(viewModel: LanguageChooserViewModelImpl): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.onError("getLanguageProgress", LanguageProgressErrorHandler(viewModel, null))
}

fun contentSkeletonConfig(viewModel: LearnViewModelImpl): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.group("learnFragmentGroup")
    config.onError("getContentSkeleton", ContentSkeletonErrorHandler(viewModel, null))
}

/**
 * The positive result's content is ignored; only a DialogConfirmed action is sent to the settings
 * view model's events.
 */
fun settingsDialogHandler(viewModel: SettingsViewModelImpl): (DialogResult.Positive) -> Unit = { _ ->
    viewModel.events.send(SettingsAction.DialogConfirmed)
}

/**
 * This config binds a controller rather than a view model and passes it to
 * TooltipSettingErrorHandler.
 */
fun tooltipSettingConfig(controller: TooltipController): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.onError("updateHomeUpdateComponentsTooltipFlowShownUserSetting", TooltipSettingErrorHandler(controller, null))
}

// Slides the view back into place while fading it in.
fun slideInAnimation(view: View): (AnimatorListenerAdapter) -> Unit = { listener ->
    view.animate().translationY(0.0f).alpha(1.0f).setInterpolator(DecelerateInterpolator())
        .setDuration(view.resources.getInteger(2131427344).toLong()).setListener(listener).start()
}

/**
 * Each state is passed, together with the captured listener, to
 * KeyboardListener.onKeyboardStateChanged.
 */
fun keyboardStateHandler(listener: KeyboardListener): (KeyboardState) -> Unit = { state ->
    KeyboardListener.onKeyboardStateChanged(listener, state)
}

// Marks the pending message as failed and attaches the error from the event.
fun pendingEventErrorUpdater(event: ChatbotEvents): (AnalyticsEvent.Message) -> AnalyticsEvent.Message = { message ->
    message.copy(
        status = AnalyticsEvent.Message.Status.ERROR,
        error = (event as ChatbotEvents.Failure).error
    )
}

fun currentLevelInfoConfig(viewModel: StudyPlanViewModelImpl): (BaseViewModelImpl.LaunchConfig) -> Unit = { config ->
    config.onError("getCurrentLevelInfo", GetCurrentLevelInfoErrorHandler(viewModel, null))
}

/**
 * Claims a deeplink only when it is a Navigate action aimed at the WELCOME screen. In that case
 * the welcome view model receives it and true is returned. Any other action returns false without
 * being touched.
 */
fun welcomeDeeplinkHandler(fragment: WelcomeFragment): (DeeplinkAction) -> Boolean = { action ->
    if (action !is DeeplinkAction.Navigate || action.screen != DeeplinkScreen.WELCOME) {
        false
    } else {
        fragment.viewModel.onDeeplinkAction(action)
        true
    }
}
