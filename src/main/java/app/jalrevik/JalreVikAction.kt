/*
 * Closed set of debug-screen actions that the view model sends for the fragment to launch.
 */
package app.jalrevik

sealed class JalreVikAction {
    data object OpenProWelcome : JalreVikAction()
    data object OpenShop : JalreVikAction()
    data object OpenInvalidLesson : JalreVikAction()
    data object OpenLessonWithOldDate : JalreVikAction()
}
