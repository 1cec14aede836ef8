package app.classroom

import app.status.AssignmentStatus

/**
 * One assignment of a class as the server lists it: its [lessons] in order and the student's
 * [progress] on them (null before any lesson was done).
 */
data class ClassroomItem(
    val id: String,
    val title: String,
    val subtitle: String?,
    val isLocked: Boolean,
    val info: AssignmentInfo,
    val lessons: List<LessonInfo>,
    val progress: List<LessonProgress>?,
) {
    /** [deadline] in milliseconds since the epoch. */
    data class AssignmentInfo(val status: AssignmentStatus, val deadline: Long?)

    /** The score (0 to 1) reached in [lesson]. */
    data class LessonProgress(val lesson: LessonInfo, val score: Float)
}
