package elviren

import app.exercise.state.DragAndDropViewState

object AnswerItemFactory {

    /**
     * The style of answer [id]: the selected answer shows [selectedStyleType] until it is
     * evaluated, then CORRECT or INCORRECT; the others stay DEFAULT.
     */
    fun create(
        id: Long,
        selectedAnswerId: Long?,
        dragAndDropViewState: DragAndDropViewState?,
        selectedStyleType: AnswerStyle,
    ): AnswerStyle = when {
        id != selectedAnswerId -> AnswerStyle.DEFAULT
        dragAndDropViewState == null -> selectedStyleType
        dragAndDropViewState.isCorrect -> AnswerStyle.CORRECT
        else -> AnswerStyle.INCORRECT
    }
}
