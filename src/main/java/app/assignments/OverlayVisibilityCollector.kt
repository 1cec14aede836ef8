package app.assignments

import app.classroom.parent.ClassroomViewModel

class OverlayVisibilityCollector(val sharedViewModel: ClassroomViewModel) : Cd.h_2<Any?> {
    override suspend fun a(value: Any?) {
        val isVisible = value as Boolean
        // The value is forwarded as it is, and a value that is not a Boolean fails the cast.
        sharedViewModel.setCurrentChildCanShowOverlayView(isVisible)
    }
}
