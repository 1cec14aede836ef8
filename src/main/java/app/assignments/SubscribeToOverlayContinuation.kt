/*
 * Collects the overlay visibility flow into the shared classroom view model for as long as the
 * caller's coroutine runs.
 */
package app.assignments

import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import kotlinx.coroutines.flow.filterNotNull

suspend fun subscribeToCanShowOverlayViews(fragment: AssignmentsFragment) {
    // filterNotNull drops null values, so the collector's Boolean cast only sees non-null values.
    fragment.viewModel.canShowOverlayViews.filterNotNull().collect(OverlayVisibilityCollector(fragment.sharedViewModel))
}
