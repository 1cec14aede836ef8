package app.lesson.content

import com.belriria.student.model.core.LessonType

/**
 * Each subtype passes its own id to this private base property, so code holding only a
 * LessonListItem cannot read the id.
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
}
