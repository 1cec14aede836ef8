package subscription

import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.flow.Flow

/** The user's subscription as the server keeps it: the offers to show and promotion codes. */
interface SubscriptionRepository {

    /** The offer shown where nothing more specific is asked for (null when the server has none). */
    suspend fun getSalesInfo(): SalesInfo?

    /** The sales offer the server gives for [salesPosition]. */
    fun getSalesInfo(salesPosition: SalesPosition): Flow<SalesInfo>

    fun getSales(salesPosition: SalesPosition): Flow<SalesInfo>

    /** Redeems a promotion code for the current user; emits what it gave. */
    fun redeem(code: String): Flow<PromotionCodeResult>

    /** Cancels the subscription of the account behind [token] (the institutional login's B2C account). */
    fun cancelSubscription(token: String): Flow<Unit>
}
