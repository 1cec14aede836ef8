package billing.result

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/** The store's reply to a product details query. */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetails: List<ProductDetails>,
)
