/*
 * Turns each product-details result into a map of ProductInfo keyed by product ID and passes it
 * downstream. The details are cached on the billing client first.
 */
package app.billing

import billing.model.ProductInfo
import pricing.selectPhase
import billing.result.ProductDetailsResult
import com.android.billingclient.api.BillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionPriceCollector(
    private val billingClient: PlayStoreBillingClient,
    private val collector: FlowCollector<Map<String, ProductInfo>>
) : FlowCollector<ProductDetailsResult> {
    override suspend fun emit(value: ProductDetailsResult) {
        if (value.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Caching comes before mapping, so the details are stored even if building a
            // ProductInfo afterwards throws.
            billingClient.cacheProductDetails(value.productDetails)
            // Each product's price comes from the phase that selectPhase picks among its
            // subscription offers; associateBy keeps the last entry when two products share an ID.
            val data = value.productDetails.map {
                val pricingPhase = it.subscriptionOfferDetails?.selectPhase()
                ProductInfo(
                    productId = it.productId,
                    priceCurrencyCode = pricingPhase!!.priceCurrencyCode,
                    priceAmountMicros = pricingPhase.priceAmountMicros
                )
            }.associateBy { it.productId }
            collector.emit(data)
        } else {
            // A non-OK response ends the upstream collect in QuerySubscriptionPrices with this
            // exception instead of emitting.
            throw Exception("Billing Client Error")
        }
    }
}
