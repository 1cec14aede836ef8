package lessoncontent

/**
 * A practice lesson found by a search: [lessonType] is the server's type name.
 */
data class Lesson(
    val id: Long,
    val title: String,
    val lessonType: String,
    val isLocked: Boolean,
    val isSalesLocked: Boolean,
)
