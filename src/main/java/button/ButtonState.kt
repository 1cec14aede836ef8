package button

/** What a list screen's button offers; a button without a state (null) is disabled. */
enum class ButtonState {
    ENABLED,
}
