package app.viewmodel

/** Whether the lesson timer shows its button (the cancel mark that leads to the shop). */
enum class TimerButtonVisibility {
    VISIBLE,
    GONE
}
