/*
 * Defines the one-shot commands that the settings view model sends for the settings screen to
 * carry out.
 */
package settings.parent.viewmodel

sealed class SettingsAction {
    data object Close : SettingsAction()
    data object LoginWithGoogle : SettingsAction()
    data object LoginWithFacebook : SettingsAction()
    data object RestartApplication : SettingsAction()
    data class NavigateToDktLogin(val isPro: Boolean) : SettingsAction()
}
