/*
 * Actions the classroom menu asks its host fragment to carry out.
 */
package app.classroom.menu

sealed class MenuAction {
    data object NavigateToLeave : MenuAction()
}
