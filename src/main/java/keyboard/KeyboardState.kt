package keyboard

/** Whether the soft keyboard is shown. */
enum class KeyboardState {
    OPEN,
    CLOSED,
}
