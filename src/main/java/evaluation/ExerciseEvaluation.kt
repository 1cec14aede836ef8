package evaluation

import app.exercise.state.DragAndDropViewState

/**
 * The server's verdict on one answer: right or wrong as a whole, and per item (gap, pair,
 * question) keyed by the item's id.
 */
data class ExerciseEvaluation(
    override val isCorrect: Boolean,
    val answers: List<AnswerEvaluation>,
) : DragAndDropViewState {
    val correct: Boolean get() = isCorrect
    val gaps: List<AnswerEvaluation> get() = answers

    data class AnswerEvaluation(
        val id: Long,
        val isCorrect: Boolean,
    ) {
        val questionId: Long get() = id
        val correct: Boolean get() = isCorrect
    }
}

typealias GapsSolutionResponse = ExerciseEvaluation

typealias EvaluationResult = ExerciseEvaluation
