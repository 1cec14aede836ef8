// Stands in for the products and purchases part of the app's backend server (the product
// catalogue, verification of store purchases, restore of purchases), in process, over the records
// of products.json shipped beside this file. It grants nothing by itself: a purchase is recorded
// only when a purchased store receipt of a known product is sent to it, for the signed-in user
// who sent it (the session the real server reads from the request), and makes that user pro in
// UserApi's record.
package api

import com.android.billingclient.api.Purchase
import com.belriria.student.model.billing.Product
import com.belriria.student.model.billing.ProductType
import com.google.gson.Gson
import java.io.InputStreamReader
import app.user.repository.UserRepository
import providers.ProviderHandle
import purchase.PurchaseRequest

class ProductApi(data: ProductData = load(), private val session: ProviderHandle<UserRepository>, private val users: ProviderHandle<UserApi>) {

    class ProductRecord(
        val id: String,
        val storeId: String,
        val type: String,
        val title: String,
        val family: Boolean,
        val group: String,
    )

    /** A purchase the server has accepted: the user who sent it, the product and the store's purchase token. */
    class PurchaseRecord(val userId: Long, val productId: String, val purchaseToken: String)

    class ProductData(val products: List<ProductRecord>, val purchases: List<PurchaseRecord>)

    private val products = data.products
    private val purchases = data.purchases.toMutableList()

    /** Every product on sale, in the catalogue's order. */
    fun getProducts(): List<Product> = products.map { it.toProduct() }

    /** The other products sold in the same group as [productId] (e.g. the family plan of a plan). */
    fun getProducts(productId: String): List<Product> {
        val group = products.firstOrNull { it.id == productId }?.group ?: return emptyList()
        return products.filter { it.group == group && it.id != productId }.map { it.toProduct() }
    }

    /**
     * Verifies a store purchase: it must be in the purchased state, carry a token not seen before
     * and be of a product of the catalogue. True when the purchase is accepted and recorded; its
     * user is then pro.
     */
    suspend fun sendPurchase(request: PurchaseRequest): Boolean {
        val purchase = request.purchase
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return false
        if (purchase.purchaseToken.isEmpty() || purchases.any { it.purchaseToken == purchase.purchaseToken }) return false
        val product = products.firstOrNull { it.storeId in purchase.products } ?: return false
        val userId = userId()
        purchases += PurchaseRecord(userId, product.id, purchase.purchaseToken)
        users.get().acceptPurchase(userId)
        return true
    }

    /** True when the server holds an accepted purchase of the user, of a product still on sale. */
    suspend fun restorePurchases(): Boolean {
        val userId = userId()
        return purchases.any { record -> record.userId == userId && products.any { it.id == record.productId } }
    }

    private suspend fun userId(): Long = session.get().getCurrentUser().id

    private fun ProductRecord.toProduct() =
        Product(id = id, storeId = storeId, type = ProductType.valueOf(type), title = title, isFamily = family)

    companion object {
        fun load(): ProductData {
            val stream = ProductApi::class.java.getResourceAsStream("/api/products.json")
                ?: throw IllegalStateException("api/products.json is missing from the class path")
            return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson(it, ProductData::class.java) }
        }
    }
}
