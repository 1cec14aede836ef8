/*
 * Combines the shared lesson ViewModel contract with audio player control and adds a suspending
 * call to await an exercise result.
 */
package exercise.common

import app.exercise.state.DragAndDropViewState
import audio.player.AudioPlayerViewModel
import com.belriria.student.model.learning.exercise.Exercise

interface ExerciseViewModel<ExerciseType : Exercise, EvaluationType : DragAndDropViewState>
    : LessonSharedViewModelImpl<ExerciseType, EvaluationType>, AudioPlayerViewModel {

    suspend fun awaitExerciseResult(): Any?

}
