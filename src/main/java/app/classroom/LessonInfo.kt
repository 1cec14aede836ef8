package app.classroom

import app.availability.LessonStateRaw

/** A lesson of an assignment. */
data class LessonInfo(
    val id: Long,
    val title: String,
    val subtitle: String?,
    val level: Int,
    val state: LessonStateRaw,
)
