package app.user

import androidx.lifecycle.viewModelScope
import app.assignments.AssignmentsViewModelImpl
import app.assignments.SubscribeAssignmentsTask
import app.classroom.ClassroomItem
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow

/**
 * The handler a pager gets for each page it loads. Kind 1: the page is collected into the
 * assignments view model, as the tracked task "subscribeToAssignments".
 */
internal class TransactionBlock(
    private val viewModel: AssignmentsViewModelImpl,
    private val kind: Int,
) : (Flow<List<ClassroomItem>>) -> Unit {

    override fun invoke(pages: Flow<List<ClassroomItem>>) {
        BaseViewModel.ClientScope(viewModel.viewModelScope, viewModel.crashlytics)
            .launchTracked("subscribeToAssignments", SubscribeAssignmentsTask(viewModel, pages, null))
    }
}
