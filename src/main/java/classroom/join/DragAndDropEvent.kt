package classroom.join

/** One-shot events of the join screen. */
sealed class DragAndDropEvent {
    data class OpenUrl(val url: String) : DragAndDropEvent()
    data object Close : DragAndDropEvent()
}
