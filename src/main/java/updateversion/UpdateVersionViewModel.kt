/*
 * Contract for the update-version screen: it exposes the message and button label as StateFlows,
 * takes both through setMessage, and emits UpdateVersionAction events.
 */
package updateversion

import kotlinx.coroutines.flow.StateFlow
import base.BaseViewModel
import events.UiEventSource

interface UpdateVersionViewModel : BaseViewModel, UiEventSource<UpdateVersionAction> {
    val message: StateFlow<String>
    val primaryButtonLabel: StateFlow<String>
    fun setMessage(message: String, primaryButtonLabel: String)
    fun onPrimaryButtonClicked()
}
