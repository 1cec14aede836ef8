/*
 * Serializable first-screen choice, sent as an intent extra; only Sales carries data, the sales
 * mode that is passed on to its screen.
 */
package com.belriria.student.feature.billing.parent

import com.belriria.student.model.billing.sales.SalesMode
import java.io.Serializable

/** The first screen of the shop activity. */
sealed class ShopActivityStartDestination : Serializable {
    data object Shop : ShopActivityStartDestination()
    data class Sales(val salesMode: SalesMode) : ShopActivityStartDestination()
    data object ProWelcome : ShopActivityStartDestination()
}
