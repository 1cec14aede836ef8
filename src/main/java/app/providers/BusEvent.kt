package app.providers

/** Events posted on the [EventBus] by the classroom screens. */
sealed class BusEvent {
    /** The student's classes or assignments changed (a class joined or left). */
    data object Classroom : BusEvent()
}
