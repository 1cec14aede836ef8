/*
 * Suspends until the client's purchaseResult holds a non-null value, then emits that single value
 * to the collector. An upstream error is routed to PurchaseResultErrorHandler.
 */
package app.billing

import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class PurchaseResultSubscription(
    private val billingClient: PlayStoreBillingClient
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>){
        collector.emit(
            billingClient
                .purchaseResult
                .filterNotNull()
                .catch { error -> PurchaseResultErrorHandler(billingClient)(this, error) }
                .first()
        )
    }
}
