package analytics

/** Parameters of analytics events. */
object AnalyticsParams {
    object Sales {
        /** How a sales offer reached the screen: fetched for its position, or handed in already loaded. */
        enum class State { FETCHED, PRELOADED }
    }
}
