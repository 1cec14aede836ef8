package classroom.paging

/**
 * Where a paged list stands: nothing loaded yet, a page loading, idle between pages, or done.
 */
enum class PagingState {
    FIRST_PAGE_NOT_LOADED_YET,
    LOADING,
    IDLE,
    LAST_PAGE_REACHED
}
