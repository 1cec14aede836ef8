/*
 * Billing operations as flows: each store call yields its result through the returned flow. The
 * last billing error code is kept as a state flow.
 */
package app.billing

import android.app.Activity
import billing.result.ProductDetailsResult
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import purchase.PurchaseResult

/** The store billing client as the app's repositories use it. */
interface BillingClientWrapper {
    val billingErrorCode: StateFlow<Int?>
    /**
     * Takes an Activity because the store's purchase flow is launched from one.
     */
    fun buyProduct(activity: Activity, productId: String): Flow<PurchaseResult>
    fun fetchPurchaseHistory(): Flow<List<PurchaseHistoryRecord>?>
    fun fetchProductDetails(queryParams: HashSet<QueryProductDetailsParams.Product>): Flow<ProductDetailsResult?>
    fun fetchPendingPurchases(): Flow<List<Purchase>?>
    fun acknowledgePurchase(purchase: Purchase): Flow<BillingResult?>
}
