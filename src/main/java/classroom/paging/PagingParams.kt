/*
 * Carries the page index to load and optional source-specific query filters.
 */
package classroom.paging

data class PagingParams(
    val requiredPage: Int,
    val queryParams: Map<String, Any>?,
)
