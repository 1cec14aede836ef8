package events

import action.ActionChannel

/** One-shot events from a view model to its screen (the shared action channel). */
typealias EventChannel<T> = ActionChannel<T>

/** A new channel; sending never suspends and events wait for the screen's collector. */
fun <T> createChannel(): EventChannel<T> = ActionChannel()
