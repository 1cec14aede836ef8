/*
 * Loads one page of expressions for the list view model and merges the result into its state
 * flows. execute takes snapshots of the screen filter, the page number and the current list. It
 * then collects the repository's page flow through the view model's handleErrors. The retry lambda
 * given to handleErrors launches a fresh run. Each result goes to a collector bound to the
 * captured page, which appends items and moves paging forward.
 */
package expressionlist

import androidx.lifecycle.viewModelScope
import classroom.paging.PagingState
import expressionpage.ExpressionPageResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

internal class GetExpressionsCoroutine(private val viewModel: ExpressionListViewModelImpl) {

    suspend fun execute() {
        // Suspends until a non-null screen type exists; these values are read once, so later
        // changes do not affect this run.
        val filter = viewModel.screenType.filterNotNull().first()
        val page = viewModel.page.first()
        // Used only to decide whether to signal EmptyList and show reloading before the first
        // emission.
        val currentList = viewModel.expressions.first()

        viewModel.handleErrors(
            viewModel.expressionRepository.loadPage(filter, page)
                .onStart {
                    if (currentList.isEmpty()) {
                        viewModel.actions.send(ExpressionListAction.EmptyList)
                        viewModel.isReloading.value = true
                    }
                },
            { RetryGetExpressions(viewModel)() }
        ).collectLatest {
            ExpressionPageCollector(viewModel, page).emit(it)
        }
    }

    private class ExpressionPageCollector(
        private val viewModel: ExpressionListViewModelImpl,
        private val page: Int
    ) : FlowCollector<ExpressionPageResult> {

        override suspend fun emit(value: ExpressionPageResult) {
            viewModel.actions.send(ExpressionListAction.Loaded)

            // Appends rather than replaces, so successive pages grow the list.
            viewModel.expressions.value += value.expressions
            viewModel.expressionCategory.value = value.category
            viewModel.lessonAvailabilityStatus.value = value.lessonAvailabilityStatus
            // Advance to the next page only while more pages are available
            if (value.hasNextPage) {
                viewModel.pagingState.value = PagingState.IDLE
                // Built from the captured page rather than the live value, e.g. page 2 with
                // another page available sets 3.
                viewModel.page.value = page + 1
            } else {
                viewModel.pagingState.value = PagingState.LAST_PAGE_REACHED
            }
            // Clears the reloading flag that onStart set for an empty list.
            viewModel.isReloading.value = false
        }
    }

    private class RetryGetExpressions(private val viewModel: ExpressionListViewModelImpl) {
        operator fun invoke() {
            viewModel.viewModelScope.launch {
                // A new instance reads filter, page and list again instead of reusing this run's
                // snapshots.
                GetExpressionsCoroutine(viewModel).execute()
            }
        }
    }
}
