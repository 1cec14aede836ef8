package dropdown

/** A notice that drops down over the screen; [None] when nothing is shown. */
sealed class DropdownNotification {
    object None : DropdownNotification()
    data class Message(val title: String, val message: String) : DropdownNotification()
}
