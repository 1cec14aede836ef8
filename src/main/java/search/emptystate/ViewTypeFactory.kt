/*
 * Maps each ListItem view type to its row layout and builds the placeholder rows. placeholders
 * numbers the rows 1..count and negates each number. Eight grammar rows therefore get ids -1 to
 * -8, and six conversation rows get -1 to -6.
 */
package search.emptystate

import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType

/**
 * The view types of [ListItem] rows, their layouts, and the placeholder rows shown while loading.
 */
object ViewTypeFactory {
    const val HEADER = 0
    const val LESSON = 1
    const val PLACEHOLDER = 2
    const val LOADING = 3
    const val EMPTY = 4

    /**
     * Any view type outside 0..4 throws. A new ListItem subtype therefore needs a constant and a
     * branch here.
     */
    fun layoutFor(viewType: Int): Int = when (viewType) {
        HEADER -> R.layout.item_practice_level_header
        LESSON -> R.layout.item_practice_lesson
        PLACEHOLDER -> R.layout.item_practice_lesson_placeholder
        LOADING -> R.layout.item_practice_loading
        EMPTY -> R.layout.item_practice_empty_state
        else -> throw IllegalArgumentException("Unknown practice list view type: $viewType")
    }

    private fun placeholders(type: PracticeLessonsType, count: Int): List<ListItem> =
        (1L..count).map { ListItem.Placeholder(-it, type) }

    fun grammarItems(): List<ListItem> = placeholders(PracticeLessonsType.GRAMMAR, 8)

    fun conversationItems(): List<ListItem> = placeholders(PracticeLessonsType.CONVERSATION, 6)

    /**
     * The loading lists are the same placeholder rows as grammarItems and conversationItems, built
     * fresh on each call.
     */
    fun grammarLoadingItems(): List<ListItem> = grammarItems()

    fun conversationLoadingItems(): List<ListItem> = conversationItems()
}
