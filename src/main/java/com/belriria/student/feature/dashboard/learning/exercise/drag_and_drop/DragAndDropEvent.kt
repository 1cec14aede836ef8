package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

/**
 * What the user does while dragging; positions of the source list or the target list as
 * DragAndDropModel tells.
 */
sealed class DragAndDropEvent {
    data class MoveTargetItem(val from: Int, val to: Int) : DragAndDropEvent()
    data class SetSelection(val position: Int, val selected: Boolean) : DragAndDropEvent()
    data class AddPlaceholder(val position: Int) : DragAndDropEvent()
    object ClearPlaceholders : DragAndDropEvent()
    object RemovePlaceholders : DragAndDropEvent()
    data class StartDrag(val position: Int) : DragAndDropEvent()
    data class RemoveTargetItemAt(val position: Int) : DragAndDropEvent()
    data class ChangePlaceholderPosition(val from: Int, val to: Int) : DragAndDropEvent()
}
