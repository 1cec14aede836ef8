/*
 * Models each row of the practice lesson lists and lesson search as one sealed type. Each subtype
 * passes its ViewTypeFactory constant up as viewType. The rows that appear once (header, loading,
 * empty) carry fixed negative ids.
 */
package search.emptystate

import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.user.LevelNameDetails
import item.Identifiable

/**
 * A row of the practice lesson lists and of the lesson search; [viewType] picks its layout
 * (see [ViewTypeFactory.layoutFor]).
 */
sealed class ListItem(val viewType: Int) : Identifiable {

    data class LevelHeader(val level: LevelNameDetails) : ListItem(ViewTypeFactory.HEADER) {
        /**
         * Every header shares this id, whatever its level. It stays clear of the placeholder ids,
         * which run from -1 to -8.
         */
        override val id: Long = -1000L
    }

    data class Lesson(
        override val id: Long,
        val title: String,
        val lessonType: String,
        val isLocked: Boolean,
        val isSalesLocked: Boolean,
    ) : ListItem(ViewTypeFactory.LESSON)

    data class Placeholder(override val id: Long, val type: PracticeLessonsType) : ListItem(ViewTypeFactory.PLACEHOLDER)

    data object Loading : ListItem(ViewTypeFactory.LOADING) {
        override val id: Long = -2000L
    }

    data class Empty(val state: EmptyState) : ListItem(ViewTypeFactory.EMPTY) {
        override val id: Long = -3000L
    }
}
