package app.decoration

/** Which connector lines a lesson row draws to its neighbours in the same assignment. */
enum class TimerState {
    SHOW_BOTH,
    SHOW_TOP,
    SHOW_BOTTOM,
    SHOW_NONE,
}
