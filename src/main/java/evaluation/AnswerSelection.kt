/*
 * Pairs a question's id with the id of the option chosen for it.
 */
package evaluation

data class AnswerSelection(
    val questionId: Long,
    val optionId: Long,
)
