/*
 * One loaded page: its items, index, size and overall item count.
 */
package classroom.paging

interface PagingPage<T> {
    val totalCount: Int
    val pageSize: Int
    val page: Int
    val items: List<T>

}
