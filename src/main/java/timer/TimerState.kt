package timer

/** Whether the learning timer is shown: UNINITIALIZED until known, SHOW while it counts, else HIDE. */
enum class TimerState {
    UNINITIALIZED,
    SHOW,
    HIDE
}
