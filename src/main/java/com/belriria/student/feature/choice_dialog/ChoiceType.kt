/*
 * Describes each choice dialog as a serializable subclass whose constructor arguments fix its
 * texts, picture and behaviour. Everything after the title and description has a default:
 * cancellable, primary style, and the choice_yes and choice_no button texts. Subclasses that take
 * a flag pick their description resource from it at construction, while the others are single
 * objects. The fragment reads the title, button texts and isCancellable from the instance it
 * receives.
 */
package com.belriria.student.feature.choice_dialog

import button.ButtonStyle
import com.belriria.student.R
import java.io.Serializable

/**
 * What a choice dialog asks: its title, its text (plain, or HTML with links), its picture, whether
 * it can be cancelled, the style of its primary button and the words on its two buttons.
 */
sealed class ChoiceType(
    val title: Int,
    private val descriptionRes: Int,
    val illustrationRes: Int? = null,
    val isCancellable: Boolean = true,
    val primaryButtonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    val htmlDescriptionRes: Int? = null,
    val primaryButtonText: Int = R.string.choice_yes,
    val secondaryButtonText: Int = R.string.choice_no,
) : Serializable {

    /** The text under the title: a string resource id, or a text of its own. */
    open fun description(): Any = descriptionRes

    /**
     * The primary button keeps the language, and the secondary button switches it.
     */
    data object LearnFromTargetLanguage : ChoiceType(
        R.string.choice_learn_from_target_language_title, R.string.choice_learn_from_target_language_description,
        primaryButtonText = R.string.choice_keep_language, secondaryButtonText = R.string.choice_switch_language,
    )

    /**
     * Logout and ClearCache use all the defaults.
     */
    data object Logout : ChoiceType(R.string.choice_logout_title, R.string.choice_logout_description)

    data object ClearCache : ChoiceType(R.string.choice_clear_cache_title, R.string.choice_clear_cache_description)

    /**
     * For example, DeleteUser(true) shows choice_delete_user_pro_description and DeleteUser(false)
     * shows the plain one; data class equality follows isPro.
     */
    data class DeleteUser(val isPro: Boolean) : ChoiceType(
        R.string.choice_delete_user_title,
        if (isPro) R.string.choice_delete_user_pro_description else R.string.choice_delete_user_description,
    )

    data object ChangeB2CProfile : ChoiceType(R.string.choice_change_b2c_profile_title, R.string.choice_change_b2c_profile_description)

    data object ChangeDktProfile : ChoiceType(R.string.choice_change_dkt_profile_title, R.string.choice_change_dkt_profile_description)

    /**
     * The three missing-service types share choice_ok and choice_cancel as their button texts.
     */
    data object MissingGoogleApp : ChoiceType(R.string.choice_missing_google_app_title, R.string.choice_missing_google_app_description, primaryButtonText = R.string.choice_ok, secondaryButtonText = R.string.choice_cancel)

    data object MissingSpeechRecognizerService : ChoiceType(R.string.choice_missing_speech_service_title, R.string.choice_missing_speech_service_description, primaryButtonText = R.string.choice_ok, secondaryButtonText = R.string.choice_cancel)

    data object MissingGoogleMicrophonePermission : ChoiceType(R.string.choice_missing_microphone_permission_title, R.string.choice_missing_microphone_permission_description, primaryButtonText = R.string.choice_ok, secondaryButtonText = R.string.choice_cancel)

    /**
     * Here the primary button is stay, so leaving is the secondary answer.
     */
    data object LeaveLessonConfirmation : ChoiceType(R.string.choice_leave_lesson_title, R.string.choice_leave_lesson_description, primaryButtonText = R.string.choice_stay, secondaryButtonText = R.string.choice_leave)

    data object LeaveLessonConfirmationForTimer : ChoiceType(R.string.choice_leave_lesson_title, R.string.choice_leave_lesson_timer_description, primaryButtonText = R.string.choice_stay, secondaryButtonText = R.string.choice_leave)

    /**
     * As with DeleteUser, the flag only changes the description resource.
     */
    data class EnablePushNotifications(val isForTrialSubscription: Boolean) : ChoiceType(
        R.string.choice_enable_push_title,
        if (isForTrialSubscription) R.string.choice_enable_push_trial_description else R.string.choice_enable_push_description,
    )

    /**
     * This is the only type that cannot be cancelled; its description slot repeats the title
     * resource, and the text comes from htmlDescriptionRes.
     */
    data object MarketingAndAnalyticalConsent : ChoiceType(
        R.string.choice_consent_title,
        R.string.choice_consent_title,
        isCancellable = false,
        htmlDescriptionRes = R.string.choice_consent_description_html,
        primaryButtonText = R.string.choice_accept,
        secondaryButtonText = R.string.choice_decline,
    )
}
