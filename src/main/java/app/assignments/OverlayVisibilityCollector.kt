/*
 * Passes each Boolean from the flow to the shared classroom view model's overlay flag; a value
 * that is not a Boolean throws.
 */
package app.assignments

import app.classroom.parent.ClassroomViewModel
import kotlinx.coroutines.flow.FlowCollector

class OverlayVisibilityCollector(val sharedViewModel: ClassroomViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val isVisible = value as Boolean
        sharedViewModel.setCanShowOverlay(isVisible)
    }
}
