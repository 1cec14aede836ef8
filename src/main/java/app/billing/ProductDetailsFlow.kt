/*
 * Builds one store query per product id, collects the queries into a set and returns the client's
 * details flow with null results dropped.
 */
package app.billing

import billing.result.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Store details of the given product ids, all of one product type. */
fun productDetailsFlow(productIds: List<String>, productType: String, billingClient: PlayStoreBillingClient): Flow<ProductDetailsResult> =
    billingClient.fetchProductDetails(
        productIds.mapTo(HashSet()) {
            // Every query carries the same productType, so products of different types need
            // separate calls.
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        },
    ).filterNotNull()
