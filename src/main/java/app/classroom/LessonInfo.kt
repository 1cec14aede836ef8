package app.classroom

import app.availability.LessonStateRaw
import com.belriria.student.model.core.LessonType

/** A lesson of an assignment; [type] decides which lesson screen opens it. */
data class LessonInfo(
    val id: Long,
    val title: String,
    val subtitle: String?,
    val level: Int,
    val state: LessonStateRaw,
    val type: LessonType,
)
