package app.providers

/** Events posted on the [EventBus] by the classroom screens. */
sealed class BusEvent {
    /** The student's classes or assignments changed (a class joined or left). */
    data object Classroom : BusEvent()

    /** Asks the settings screen to carry out [action]. */
    data class SettingsEvent(val action: settings.parent.viewmodel.SettingsAction) : BusEvent()
}
