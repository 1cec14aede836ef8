package analytics

import tracking.AnalyticsEvent

/** A sales offer was shown: its position, product and how it was loaded. */
data class SalesShownEvent(
    val position: String,
    val productId: String,
    val state: AnalyticsParams.Sales.State,
) : AnalyticsEvent()
