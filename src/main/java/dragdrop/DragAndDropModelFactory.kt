package dragdrop

import dragdrop.model.DragAndDropModel
import dragdrop.model.DragAndDropModelImpl
import app.scope.CloseableCoroutineScope
import exercise.DragOption
import kotlinx.coroutines.CoroutineScope

/** Builds the model of one drag-and-drop exercise over its options. */
class DragAndDropModelFactory {
    fun create(scope: CoroutineScope, options: List<DragOption>): DragAndDropModel =
        DragAndDropModelImpl(CloseableCoroutineScope(scope.coroutineContext), options)
}
