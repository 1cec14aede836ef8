/*
 * Declares a drag-and-drop answer model: observable target and source lists, plus calls that
 * select options and add, move, remove or restate target items and placeholders.
 */
package dragdrop.model

import dragdrop.entity.AnswerState
import exercise.DragOption
import dragdrop.entity.SolvingItem
import kotlinx.coroutines.flow.StateFlow

interface DragAndDropModel {
    val targetList: StateFlow<List<SolvingItem>>
    val sourceList: StateFlow<List<DragOption>>

    fun setSelection(position: Int, selected: Boolean)

    fun removeTargetItemAt(position: Int)

    fun addPlaceholder(position: Int)

    fun removePlaceholders()

    fun moveTargetItem(fromPosition: Int, toPosition: Int)

    fun startDrag(position: Int)

    fun changePlaceholderPosition(from: Int, to: Int)

    fun clearPlaceholders()

    fun updateState(state: AnswerState)
}
