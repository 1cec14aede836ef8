/*
 * Contract of a drag-and-drop exercise screen: streams of the solving field's items, the drag
 * options and, once filled, the exercise id, plus entry points for drag events and for evaluation.
 */
package dragdrop

import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropEvent
import dragdrop.entity.SolvingItem
import exercise.DragOption
import kotlinx.coroutines.flow.StateFlow

interface DragAndDropViewModel {
    val itemsInSolvingField: StateFlow<List<SolvingItem>>
    val dragOptions: StateFlow<List<DragOption>>
    val exerciseIdIfFilled: StateFlow<Long?>
    fun onDragAndDropEvent(event: DragAndDropEvent)
    fun onEvaluationRequested()
}
