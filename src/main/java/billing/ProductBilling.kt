package billing

import android.app.Activity
import api.ProductApi
import app.billing.BillingClientWrapper
import app.providers.EventBus
import eventbus.AppEvent
import catalog.ProductInfo
import com.belriria.student.model.billing.Product
import flows.ProductFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest
import price.PriceAdapter
import purchase.ProductQuery
import purchase.PurchaseRequest

/**
 * Repository for store products, their Play Store details and purchases.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProductBilling(
    private val productApi: ProductApi,
    private val billingClient: BillingClientWrapper,
    private val priceAdapter: PriceAdapter,
    private val eventBus: EventBus,
) : ProductRepository {

    override val billingErrorCode = billingClient.billingErrorCode

    /**
     * Being a getter, each read builds a new store query of the pending purchases.
     */
    override val activeSubscriptions get() = billingClient.fetchPendingPurchases()

    override fun purchase(activity: Activity, productId: String) = billingClient.buyProduct(activity, productId)

    /**
     * The flow is cold, so sendPurchase runs on each collection, not when this is called.
     */
    override fun observePurchase(purchaseDetails: PurchaseRequest) = flow {
        emit(productApi.sendPurchase(purchaseDetails))
    }

    /**
     * The current product is appended to the fetched list, so it is queried even if the response
     * leaves it out.
     */
    override fun fetchProductDetails(currentProduct: Product) = currentProduct.id.let { id ->
        flow { emit(productApi.getProducts(id)) }
            .flatMapLatest { products -> buildProductQuery(products + currentProduct) }
    }

    /**
     * The source emits once, so transformLatest forwards the values of a single query.
     */
    override fun observeProductUpdates() = flow { emit(productApi.getProducts()) }
        .transformLatest { products -> emitAll(buildProductQuery(products)) }

    /** The end of a restore, whatever its answer, is posted as a purchase event. */
    override fun restorePurchases() = flow {
        emit(productApi.restorePurchases())
    }.onCompletion { eventBus.post(AppEvent.PurchaseEvent) }

    /**
     * The history is queried again on every collection of this flow.
     */
    override fun observePurchaseHistory() = flow {
        emitAll(billingClient.fetchPurchaseHistory())
    }

    /**
     * The single-element source gives one query for this product, wrapped with the value 1.
     */
    override fun observeProduct(product: Product) = ProductFlow(
        listOf(product).asFlow().transformLatest { emitAll(buildProductQuery(listOf(it))) }, 1
    )

    /**
     * Queries the store details of the given products.
     */
    fun buildProductQuery(products: List<Product>): ProductDetailsQuery {
        // Each product is queried by its store id and whether its type is a subscription.
        val productList = products.map { product ->
            ProductQuery(product.storeId, product.type.isSubscription)
        }

        // The test subscription is always queried along with the given products
        val response = billingClient.fetchProductDetails(
            (listOf(ProductQuery("playstore_01_1_s_001_dif", true)) + productList).distinct().mapTo(HashSet()) { it.toParams() }
        )

        // Gets the full products list, not the query list, together with this repository.
        return ProductDetailsQuery(response, products, this)
    }

    internal fun formatPrice(info: ProductInfo): String =
        priceAdapter.formatPrice(info.price, info.currencyCode)

    internal fun formatPriceAt(info: ProductInfo, index: Int): String =
        priceAdapter.formatPriceAt(index, info.price, info.currencyCode)

    /**
     * Returns the introductory price, or null when there are no billing cycles.
     */
    internal fun formatIntroPrice(info: ProductInfo, cycleCount: Int, period: Long, index: Int): String? =
        if (cycleCount > 0) priceAdapter.formatIntroPrice(index, info.price, period) else null

    companion object {
        private const val PLAY_STORE_DIVIDER = 1E6
    }
}
