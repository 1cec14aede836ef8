package app.exercise.state

/**
 * What every exercise evaluation tells: whether the whole answer was right.
 */
interface DragAndDropViewState {
    val isCorrect: Boolean
}
