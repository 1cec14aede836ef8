package levelcontent

/**
 * A practice lesson of a level: [lessonType] is the server's type name.
 */
data class LevelContentItem(
    val id: Long,
    val title: String,
    val lessonType: String,
    val isLocked: Boolean,
    val isSalesLocked: Boolean,
)
