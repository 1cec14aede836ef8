package skeleton

import app.lesson.content.LessonListItem
import app.lesson.content.LevelIcon
import app.level.LevelInfo
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.User
import learning.LessonProgress

/** One entry of a level's content as the server lists it: a section header, a lesson or a practice. */
sealed class ContentSkeletonItem {
    abstract val id: Long

    data class Section(override val id: Long, val title: String, val iconKey: String?) : ContentSkeletonItem()

    /** [premium] lessons are for pro users; [requirement] is set while a PA exam's requirement is unmet. */
    data class Lesson(
        override val id: Long,
        val title: String,
        val type: LessonType,
        val premium: Boolean,
        val requirement: LessonListItem.Requirement?,
    ) : ContentSkeletonItem()

    data class Practice(override val id: Long, val title: String, val premium: Boolean) : ContentSkeletonItem()

    /** The learn tab's row of this item for [user]: premium content is locked unless the user is pro. */
    fun toLessonListItem(
        levelInfo: LevelInfo,
        user: User,
        progress: LessonProgress?,
        isLockIconAnimated: Boolean,
    ): LessonListItem = when (this) {
        is Section -> LessonListItem.Topic(
            id, title, null,
            LevelIcon.entries.firstOrNull { it.key != null && it.key == iconKey }
                ?: LevelIcon.FALLBACKS.elementAt(levelInfo.level.number.coerceIn(0, LevelIcon.FALLBACKS.size - 1))
        )
        is Lesson -> LessonListItem.Lesson(
            id = id,
            title = title,
            type = type,
            locked = (premium && !user.isPro) || requirement != null,
            requirement = requirement,
            progress = progress,
            isNextLesson = id == levelInfo.nextLessonId,
            isLockIconAnimated = isLockIconAnimated,
        )
        is Practice -> LessonListItem.Practice(id, title, premium && !user.isPro)
    }
}
