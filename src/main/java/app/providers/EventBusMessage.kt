package app.providers

/** Posted on the [EventBus] when a login in the shop has ended. */
sealed class EventBusMessage {
    /** The shop was opened from the onboarding. */
    data object EventBusEvent : EventBusMessage()

    /** The shop was opened from elsewhere. */
    data object Other : EventBusMessage()
}
