package app.base

/** Events that every screen handles the same way. */
sealed class ViewEvent {
    class Back : ViewEvent()

    class EmailLinkDetected : ViewEvent()

    class Error(val throwable: Throwable? = null, val message: String? = null, val retry: (() -> Any?)? = null) : ViewEvent()
}
