/*
 * Models each kind of row a lesson list can show as one sealed hierarchy, so a when over
 * LessonListItem can list every subtype without an else branch; Requirement is a value carried by
 * a Lesson, not a row of its own.
 */
package app.lesson.content

import com.belriria.student.model.core.LessonType
import learning.LessonProgress

/**
 * The base id is private, so code holding only a LessonListItem cannot read it; each subtype
 * passes its own public id up, and callers read that id after narrowing the type.
 */
sealed class LessonListItem(private val id: Long) {

    data class LessonData(
        val id: Long,
        val title: String,
        val subTitle: String?,
        val lessonType: LessonType) : LessonListItem(id)

    data class NextLevel(
        val id: Long,
        val title: String,
        val subTitle: String) : LessonListItem(id)

    data class BonusLessonsGroup(
        val id: Long,
        val title: String,
        val subTitle: String) : LessonListItem(id)

    data class LessonGroup(
        val id: Long,
        val title: String,
        val subTitle: String,
        val lessonGroupNumber: Int) : LessonListItem(id)

    data class Topic(
            val id: Long,
            val title: String,
            val subTitle: String?,
            val levelContentHeaderIcon: LevelIcon) : LessonListItem(id)

    // dashboard: the learn tab's lesson rows (a placeholder row is [loading]) and practice rows

    /** A public administration exam's requirement that the user has not met yet. */
    data class Requirement(val name: String, val code: String)

    /**
     * Only id, title, type and locked have no default. Because this is a data class, two rows with
     * the same id but different progress or loading compare unequal.
     */
    data class Lesson(
        val id: Long,
        val title: String,
        val type: LessonType?,
        val locked: Boolean,
        val loading: Boolean = false,
        val requirement: Requirement? = null,
        val progress: LessonProgress? = null,
        val isNextLesson: Boolean = false,
        val isLockIconAnimated: Boolean = false) : LessonListItem(id)

    data class Practice(
        val id: Long,
        val title: String,
        val locked: Boolean) : LessonListItem(id)
}
