package billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import purchase.PurchaseRequest
import purchase.PurchaseResult

/** Products from the server with their store details, and the user's store purchases. */
interface ProductRepository {
    val billingErrorCode: StateFlow<Int?>
    val activeSubscriptions: Flow<List<Purchase>?>
    fun purchase(activity: Activity, productId: String): Flow<PurchaseResult>
    /** Sends a store purchase to the server; true when the server accepted it. */
    fun observePurchase(purchaseDetails: PurchaseRequest): Flow<Boolean>
    fun fetchProductDetails(currentProduct: Product): Flow<List<Product>>
    fun observeProductUpdates(): Flow<List<Product>>
    /** True when the server found a purchase of the user to restore. */
    fun restorePurchases(): Flow<Boolean>
    fun observePurchaseHistory(): Flow<List<PurchaseHistoryRecord>?>
    fun observeProduct(product: Product): Flow<Product>
}
