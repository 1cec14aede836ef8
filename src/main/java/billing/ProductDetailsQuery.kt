package billing

import billing.result.ProductDetailsResult
import catalog.ProductInfo
import com.android.billingclient.api.ProductDetails
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pricing.selectPhase

/**
 * The products as the server lists them, then again with prices each time the store answers
 * (a product the store does not know keeps no price).
 */
class ProductDetailsQuery(
    private val response: Flow<ProductDetailsResult?>,
    private val products: List<Product>,
    private val repository: ProductBilling,
) : Flow<List<Product>> {

    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        collector.emit(products)
        response.collect { result ->
            val details = result?.productDetails?.associateBy { it.productId } ?: return@collect
            collector.emit(products.map { product -> details[product.storeId]?.let { withPrice(product, it) } ?: product })
        }
    }

    private fun withPrice(product: Product, details: ProductDetails): Product {
        val phase = details.subscriptionOfferDetails?.selectPhase()
        val info = if (phase != null) {
            ProductInfo(phase.priceAmountMicros / MICROS, phase.priceCurrencyCode)
        } else {
            val offer = details.oneTimePurchaseOfferDetails ?: return product
            ProductInfo(offer.priceAmountMicros / MICROS, offer.priceCurrencyCode)
        }
        val months = phase?.let { monthsOf(it.billingPeriod) }
        return product.copy(
            price = repository.formatPrice(info),
            pricePerMonth = months?.let { repository.formatPriceAt(info, it) },
        )
    }

    private companion object {
        const val MICROS = 1E6

        /** Months of an ISO 8601 billing period such as P1M, P6M or P1Y (weeks count as 0). */
        fun monthsOf(period: String): Int =
            Regex("(\\d+)([YMW])").findAll(period).sumOf { match ->
                val n = match.groupValues[1].toInt()
                when (match.groupValues[2]) { "Y" -> n * 12; "M" -> n; else -> 0 }
            }
    }
}
