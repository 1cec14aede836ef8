/*
 * The body of an answer check: lesson, exercise, session and the chosen answers.
 */
package evaluationrequest

import evaluation.EvaluationPoint

data class EvaluationRequest(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val points: List<EvaluationPoint>,
)
