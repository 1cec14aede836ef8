package app.events

/** Events posted on the app's event bus about the user and the user's classrooms. */
sealed class Event {
    object ClassroomChangedEvent : Event()
    object ClassroomOpenedEvent : Event()
    object UserChangedEvent : Event()
    object SettingsChangedEvent : Event()
}
