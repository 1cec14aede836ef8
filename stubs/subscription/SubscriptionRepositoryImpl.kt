// Stands in for the app's subscription repository, whose only work is to ask the backend server:
// it asks the in-process server replacement api.SalesApi (data: api/dashboard.json) and, to cancel a
// subscription, api.SubscriptionStoreApi (data: api/subscriptions.json).
package subscription

import api.SalesApi
import api.SubscriptionStoreApi
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.network.error.BelririaApiError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionRepositoryImpl @JvmOverloads constructor(private val api: SalesApi, private val stores: SubscriptionStoreApi = SubscriptionStoreApi()) : SubscriptionRepository {

    // onboarding: the institutional login cancels the B2C subscription (api.SubscriptionStoreApi, api/subscriptions.json)
    override fun cancelSubscription(token: String): Flow<Unit> = flow {
        emit(stores.cancelSubscription(token))
    }

    /** The shop's offer; null when the server has no offer there. */
    override suspend fun getSalesInfo(): SalesInfo? =
        try {
            api.getSalesInfo(SalesPosition.SHOP)
        } catch (e: BelririaApiError) {
            null
        }

    override fun getSalesInfo(salesPosition: SalesPosition): Flow<SalesInfo> = flow {
        emit(api.getSalesInfo(salesPosition))
    }

    override fun getSales(salesPosition: SalesPosition): Flow<SalesInfo> = getSalesInfo(salesPosition)

    override fun redeem(code: String): Flow<PromotionCodeResult> = flow {
        emit(api.redeem(code))
    }
}
