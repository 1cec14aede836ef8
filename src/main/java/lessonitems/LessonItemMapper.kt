package lessonitems

import lessoncontent.Lesson
import search.emptystate.ListItem

/**
 * Maps a found lesson to its search row.
 */
object LessonItemMapper {
    fun map(item: Lesson): ListItem =
        ListItem.Lesson(item.id, item.title, item.lessonType, item.isLocked, item.isSalesLocked)
}
