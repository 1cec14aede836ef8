/*
 * Suspends while collecting the activity view model's actions, handing each one to a collector
 * bound to that activity.
 */
package app.classroom.parent

import com.belriria.student.feature.classroom.parent.ClassroomActivity

suspend fun subscribeToActions(activity: ClassroomActivity) {
    activity.viewModel.actions.collect(ClassroomActionCollector(activity))
}
