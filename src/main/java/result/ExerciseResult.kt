package result

import app.exercise.state.DragAndDropViewState

/** The outcome of an exercise solved on the device. */
data class ExerciseResult(override val isCorrect: Boolean) : DragAndDropViewState
