package app.choice

/** Which button of the choice dialog shows its work in progress. */
enum class LoadingState {
    NOT_LOADING,
    PRIMARY_BUTTON_LOADING,
    SECONDARY_BUTTON_LOADING,
}
