package listmapper

import levelcontent.LevelContentItem
import search.emptystate.ListItem

/**
 * Maps a lesson of a level to its list row.
 */
object ListItemMapper {
    fun map(item: LevelContentItem): ListItem =
        ListItem.Lesson(item.id, item.title, item.lessonType, item.isLocked, item.isSalesLocked)
}
