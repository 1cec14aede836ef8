package exercise

/**
 * One answer option; [selected] marks an option already used.
 */
data class DragOption(
    val text: String,
    val id: Long,
    val selected: Boolean = false,
)
