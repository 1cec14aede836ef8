/*
 * Loads subscription prices for the configured product IDs and emits them as maps keyed by product
 * ID. A non-empty list goes through productDetailsFlow with the SUBS type, and
 * SubscriptionPriceCollector converts each result. An empty list emits one empty map without
 * contacting billing.
 */
package app.billing

import billing.model.ProductInfo
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

class QuerySubscriptionPrices(
    private val productIds: List<String>,
    private val billingClient: PlayStoreBillingClient
) {
    suspend operator fun invoke(collector: FlowCollector<Map<String, ProductInfo>>) {
        if (productIds.isNotEmpty()) {
            productDetailsFlow(productIds = productIds, productType = BillingClient.ProductType.SUBS, billingClient = billingClient).collect(SubscriptionPriceCollector(billingClient, collector))
        } else {
            collector.emit(emptyMap())
        }
    }
}
