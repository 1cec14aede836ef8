package levelcontent

import app.lesson.content.LessonListItem

/** The learn tab's rows shown while the level's content loads: lesson rows still loading. */
fun createPlaceholderItems(count: Int = 8): List<LessonListItem> =
    List(count) { index -> LessonListItem.Lesson(id = -1L - index, title = "", type = null, locked = false, loading = true) }
