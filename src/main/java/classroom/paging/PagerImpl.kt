/*
 * Loads pages from a PagingSource one at a time, tracking the next page index and publishing a
 * loading state. collectPagingItems watches the last-item flag together with that state. When the
 * first page is not yet loaded, or the last item is reached while idle, it passes a fresh load
 * flow to the handler. When the handler collects that flow, the state becomes LOADING, nextPage
 * advances with each emitted page, and the state settles on IDLE or LAST_PAGE_REACHED. reset
 * returns the state to the first page, which triggers a new load if a collector is active.
 */
package classroom.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PagerImpl<T> constructor(
    private val pagingSource: PagingSource<T>
) : PagerApi<List<T>> {

    private var nextPage = 0
    private val _pagingState: MutableStateFlow<PagingState> = MutableStateFlow(PagingState.FIRST_PAGE_NOT_LOADED_YET)
    override val pagingState: StateFlow<PagingState> = _pagingState.asStateFlow()
    private val _isLastItemReached: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isLastItemReached: StateFlow<Boolean> = _isLastItemReached.asStateFlow()

    /**
     * Returns pageToLoad while items remain beyond it, else -1. With totalCount 25 and pageSize
     * 10, pageToLoad 2 gives 25-20=5>0, so 2, while pageToLoad 3 gives -5, so -1.
     */
    private fun computeNextPage(totalCount: Int, pageToLoad: Int, pageSize: Int): Int {
        return if(totalCount - pageToLoad * pageSize > 0) pageToLoad else -1
    }
    private suspend fun load(queryParams: Map<String, Any>?): Flow<List<T>> {
        return pagingSource.load(PagingParams(nextPage, queryParams)).onStart {
            _pagingState.value = PagingState.LOADING
            _isLastItemReached.value = false
        }.onEach {
            // Advances only when the emitted page reaches the recorded next page, so an older page
            // cannot move it back, and -1 stays final until reset.
            if (nextPage != -1 && it.page + 1 >= nextPage) {
                nextPage = computeNextPage(it.totalCount, it.page + 1, it.pageSize)
            }
            _pagingState.value = if (nextPage == -1) PagingState.LAST_PAGE_REACHED else PagingState.IDLE
        }.map {
            it.items
        }
    }
    override fun reset() {
        nextPage = 0
        _isLastItemReached.value = false
        _pagingState.value = PagingState.FIRST_PAGE_NOT_LOADED_YET
    }
    // Each call launches another collector, so call this only once
    override fun collectPagingItems(
        coroutineScope: CoroutineScope,
        params: Map<String, Any>?,
        loadingResultHandler: (Flow<List<T>>) -> Unit,
    ) {
        coroutineScope.launch {
            isLastItemReached.combine(pagingState) { lastItemReached, currentState ->
                if (
                    (lastItemReached && currentState == PagingState.IDLE) ||
                    (currentState == PagingState.FIRST_PAGE_NOT_LOADED_YET)
                ) {
                    loadingResultHandler(load(params))
                }
            }.collect()
        }
    }

    override fun markLastItemReached() {
        // Ignored while loading; onStart also clears the flag whenever a load begins.
        if (_pagingState.value != PagingState.LOADING) {
            _isLastItemReached.value = true
        }
    }
}
