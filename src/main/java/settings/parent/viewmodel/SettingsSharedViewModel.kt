/*
 * Declares the view model contract the settings screens share: login callbacks, a SettingsAction
 * event stream, a loading flag, closing and auth-button handling.
 */
package settings.parent.viewmodel

import kotlinx.coroutines.flow.StateFlow
import events.UiEventSource
import login.LoginView
import authstatus.AuthProviderStatus

interface SettingsSharedViewModel : LoginView, UiEventSource<SettingsAction> {

    val isLoading: StateFlow<Boolean>

    fun close()

    fun onAuthButtonClicked(model: AuthProviderStatus)
}
