/*
 * Reacts to a failed purchase-result stream by resetting the client's purchaseResult to null; the
 * collector and the error are ignored.
 */
package app.billing

import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

class PurchaseResultErrorHandler(
    private val billingClient: PlayStoreBillingClient
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        billingClient.purchaseResult.value = null
    }
}
