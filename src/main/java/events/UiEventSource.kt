package events

import action.ActionChannel

/** A view model whose screen collects its one-shot [actions]. */
interface UiEventSource<T> {
    val actions: ActionChannel<T>

    /** The same one-shot actions, as the screens' subscribers ask for them. */
    fun events(): ActionChannel<T> = actions
}
