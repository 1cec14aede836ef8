package search.emptystate

/** Where a table is shown: on a lesson's content page or in the grammar helper. */
enum class TableAppearance {
    LESSON_CONTENT,
    GRAMMAR_HELPER,
}
