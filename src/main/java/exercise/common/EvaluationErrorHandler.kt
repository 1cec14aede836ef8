/*
 * Lets a ViewModel's evaluation error be reported by calling this handler, which ignores the
 * error's details.
 */
package exercise.common

import app.exercise.state.DragAndDropViewState
import com.belriria.student.model.learning.exercise.Exercise

class EvaluationErrorHandler(
    private val viewModel: BaseExerciseViewModel<Exercise, DragAndDropViewState>,
) {

    suspend operator fun invoke(error: Throwable) {
        viewModel.handleEvaluationError()
    }

}
