/*
 * Closed set of one-shot navigation and menu commands that the classroom view model emits.
 */
package app.classroom.parent

sealed class ClassroomAction {
    data object NavigateBack : ClassroomAction()
    data object NavigateToShop : ClassroomAction()
    data object ShowMenu : ClassroomAction()
}
