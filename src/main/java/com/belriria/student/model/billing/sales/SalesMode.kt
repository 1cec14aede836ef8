package com.belriria.student.model.billing.sales

import java.io.Serializable

/** How the sales screen gets its offer: fetched for a position, or already loaded. */
sealed class SalesMode : Serializable {
    data class FetchByPosition(val salesPosition: SalesPosition) : SalesMode()
    data class Preloaded(val salesInfo: SalesInfo) : SalesMode()
}
