/*
 * Contract for a pager that publishes its loading state, feeds loaded pages to a handler, takes a
 * last-item signal and resets.
 */
package classroom.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PagerApi<T> {
    fun reset()

    fun collectPagingItems(
        coroutineScope: CoroutineScope,
        params: Map<String, Any>?,
        loadingResultHandler: (Flow<T>) -> Unit,
    )
    val pagingState: StateFlow<PagingState>
    fun markLastItemReached()
}
