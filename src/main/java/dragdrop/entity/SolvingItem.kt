/*
 * One entry of the solving field, with its id, text and display state.
 */
package dragdrop.entity

data class SolvingItem(
    val id: Long,
    val text: String,
    val state: AnswerState,
)
