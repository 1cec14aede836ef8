/*
 * Produces a flow of pages for a requested page index and query parameters.
 */
package classroom.paging

import kotlinx.coroutines.flow.Flow

interface PagingSource<T> {
    fun load(params: PagingParams) : Flow<PagingPage<T>>
}
