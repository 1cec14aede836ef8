// Stands in for the app's subscription repository, whose only work is to ask the backend server:
// it asks the in-process server replacement api.SalesApi (data: api/dashboard.json).
package subscription

import api.SalesApi
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionRepositoryImpl(private val api: SalesApi) : SubscriptionRepository {

    override fun getSalesInfo(salesPosition: SalesPosition): Flow<SalesInfo> = flow {
        emit(api.getSalesInfo(salesPosition))
    }

    override fun redeem(code: String): Flow<PromotionCodeResult> = flow {
        emit(api.redeem(code))
    }
}
