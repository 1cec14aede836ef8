package app.user

import app.providers.BusEvent
import settings.parent.viewmodel.SettingsSharedViewModelImpl

/**
 * An event-bus handler of a screen's view model, chosen by [kind]. Kind 2: a settings event's
 * action is carried out by the settings screen, as if its own view model had sent it.
 */
class UiCallback(private val owner: SettingsSharedViewModelImpl, private val kind: Int) : suspend (BusEvent.SettingsEvent) -> Unit {
    override suspend fun invoke(event: BusEvent.SettingsEvent) {
        when (kind) {
            2 -> owner.actions.send(event.action)
            else -> throw IllegalArgumentException("No event handler of kind $kind")
        }
    }
}
