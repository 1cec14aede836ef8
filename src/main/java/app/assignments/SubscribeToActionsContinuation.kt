/*
 * Suspends for as long as the actions flow is collected, passing each event to an
 * ActionStateCollector bound to the fragment.
 */
package app.assignments

import com.belriria.student.feature.classroom.assignments.AssignmentsFragment

suspend fun subscribeToActions(fragment: AssignmentsFragment) {
    fragment.viewModel.actions.collect(ActionStateCollector<Any?>(fragment))
}
