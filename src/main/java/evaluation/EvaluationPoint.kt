package evaluation

/**
 * One chosen answer: the question it answers (-1 when the exercise has one question) and the
 * answer's id.
 */
data class EvaluationPoint(
    val questionId: Long,
    val answerId: Long,
)
