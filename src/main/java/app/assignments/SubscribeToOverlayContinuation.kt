package app.assignments

import com.belriria.student.feature.classroom.assignments.AssignmentsFragment

suspend fun subscribeToCanShowOverlayViews(fragment: AssignmentsFragment) {
    // Suspends while collecting, and each value goes to the shared classroom view model.
    fragment.viewModel.canShowOverlayViews.c(Cd.Y_2(OverlayVisibilityCollector(fragment.sharedViewModel)))
}
