/*
 * Bundles the answers selected in one session for one exercise of a lesson.
 */
package request

import evaluation.AnswerSelection

data class EvaluationRequest(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answers: List<AnswerSelection>,
)
