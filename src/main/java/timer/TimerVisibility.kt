package timer

/**
 * Whether a screen shows the learning timer; UNINITIALIZED until the screen's state is known.
 */
enum class TimerVisibility {
    UNINITIALIZED,
    SHOW,
    HIDE
}
