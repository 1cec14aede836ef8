package app.providers

/** Events posted on the [EventBus] for the onboarding. */
sealed class EventBusEvent {
    /** Another screen asks the onboarding to start the login of the chosen provider. */
    object LoginRequested : EventBusEvent()
}
