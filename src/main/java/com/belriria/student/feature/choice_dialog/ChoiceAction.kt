package com.belriria.student.feature.choice_dialog

/** What the choice dialog's screen does for the view model. */
sealed class ChoiceAction {
    data class ChoiceSelected(val choice: Choice) : ChoiceAction()

    data class ChoiceCancelled(val choice: Choice) : ChoiceAction()

    /** The server session has ended: the screen signs out of the providers (onLogout). */
    data object Logout : ChoiceAction()

    data object LogoutCompleted : ChoiceAction()

    /** The account is deleted on the server and on the device. */
    data object DeleteUser : ChoiceAction()

    data object ClearCache : ChoiceAction()

    data class OpenAppStore(val packageName: String) : ChoiceAction()

    data class OpenAppSettings(val packageName: String) : ChoiceAction()

    data object EnablePushNotifications : ChoiceAction()

    /** The consents were saved on the server. */
    data object ConsentUpdated : ChoiceAction()

    data object Dismissed : ChoiceAction()

    data class OpenUrl(val url: String) : ChoiceAction()
}
