/*
 * Declares a single-choice screen's state (question rows, a nullable exercise id) and its answer
 * and evaluation calls.
 */
package app.singlechoice

import kotlinx.coroutines.flow.StateFlow

interface SingleChoiceViewModel {
    val questions: StateFlow<List<DragAndDropEvent>>
    val exerciseIdIfFilled: StateFlow<Long?>
    fun onAnswerSelectedForQuestion(questionId: Long, answerId: Long)
    fun onEvaluationRequested()
}
