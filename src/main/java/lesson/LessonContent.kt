package lesson

import com.belriria.student.model.learning.lesson.Table
import search.emptystate.TableAppearance

/** The items of a lesson content page. */
sealed class LessonContent {
    /** A table, drawn as a grid in the look of [appearance]. */
    data class TableViewModel(
        val table: Table,
        val appearance: TableAppearance,
    ) : LessonContent()
}
