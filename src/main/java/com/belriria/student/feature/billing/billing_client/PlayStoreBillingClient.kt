/*
 * Wraps the Play Billing client so that each store call becomes a cold Flow that emits at most one
 * value. Every operation goes through createBillingOperation. It builds the client lazily, starts
 * a connection and waits for isConnected to turn true, then runs the call and logs any failure
 * instead of rethrowing it. Buying relies on fetchProductDetails having cached the product first;
 * buyProduct then waits for onPurchasesUpdated to publish the outcome in purchaseResult.
 * Destroying any activity tears the client down, and the next operation rebuilds it.
 */
package com.belriria.student.feature.billing.billing_client

import app.billing.BillingClientWrapper
import pricing.selectPhase
import billing.result.ProductDetailsResult
import purchase.PurchaseRequest
import purchase.PurchaseResult
import verification.VerifyProductRequest

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

/**
 * Acts as its own purchase listener and its own activity lifecycle observer. Purchase outcomes and
 * teardown therefore land on this same instance.
 */
class PlayStoreBillingClient(application: Application) : BillingClientWrapper,
    PurchasesUpdatedListener,
    Application.ActivityLifecycleCallbacks {
    /**
     * Carries a non-OK response code, which appears in the message, for example "Billing Error:
     * 7".
     */
    class BillingException(private val responseCode: Int) : Exception("Billing Error: $responseCode")

    companion object {
        /**
         * Default time, in milliseconds, that an operation waits for the connection before giving
         * up.
         */
        private const val BILLING_INIT_TIMEOUT: Long = 30_000
        /**
         * Shorter connection wait, used only by fetchPurchaseHistory.
         */
        private const val CHECK_TRIAL_TIMEOUT: Long = 3_000
    }

    private val application = application
    private var billingClient: BillingClient? = null
    /**
     * Set only when billing setup finishes with a non-OK code; nothing here resets it.
     */
    private val _billingErrorCode: MutableStateFlow<Int?> = MutableStateFlow(null)
    override val billingErrorCode: MutableStateFlow<Int?> = _billingErrorCode
    private val _verifyProductRequest: MutableStateFlow<VerifyProductRequest?> = MutableStateFlow(null)
    private val verifyProductRequest: StateFlow<VerifyProductRequest?> = _verifyProductRequest.asStateFlow()
    /**
     * Gate for every operation: it becomes true only after a successful setup, and false on
     * disconnect or activity destruction.
     */
    val isConnected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Keyed by productId and filled by fetchProductDetails. buyProduct fails for any id missing
     * from it, and onPurchasesUpdated falls back to placeholder prices.
     */
    private var productDetails = mutableMapOf<String, ProductDetails>()
    /**
     * A null value means no outcome yet for the current purchase attempt.
     */
    val purchaseResult: MutableStateFlow<PurchaseResult?> = MutableStateFlow(null)


    /**
     * Emits whatever outcome onPurchasesUpdated produces next, either Success or None.
     */
    override fun buyProduct(activity: Activity, productId: String): Flow<PurchaseResult> = createBillingOperation("Buy Product") {
        val details = productDetails[productId] ?: error("Couldn't find ProductDetails for $productId.")
        val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .apply { details.subscriptionOfferDetails?.firstOrNull()?.let { setOfferToken(it.offerToken) } }
            .build()
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(detailsParams)).build()
        // Clears the previous outcome so that the wait below cannot return a stale result from an
        // earlier purchase.
        purchaseResult.value = null
        val result = billingClient?.launchBillingFlow(activity, flowParams)
        // A launch failure becomes a BillingException, which the wrapper logs, so the flow ends
        // without emitting.
        if (result != null && result.responseCode != BillingResponseCode.OK) throw BillingException(result.responseCode)
        // the outcome arrives through onPurchasesUpdated
        emit(purchaseResult.filterNotNull().first())
    }

    /**
     * Queries subscription history only, and allows just CHECK_TRIAL_TIMEOUT for the connection.
     */
    override fun fetchPurchaseHistory(): Flow<List<PurchaseHistoryRecord>?> = createBillingOperation("Fetch Purchase History From Store", CHECK_TRIAL_TIMEOUT) {
        val params = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        emit(queryPurchaseHistory(params))
    }
    /**
     * Caches the returned details before emitting, so buyProduct can find them afterwards.
     */
    override fun fetchProductDetails(queryParams: HashSet<QueryProductDetailsParams.Product>): Flow<ProductDetailsResult?> = createBillingOperation("Fetch Product Price Details From Store") {
        val params = QueryProductDetailsParams.newBuilder().setProductList(queryParams.toList()).build()
        val result = queryProductDetails(params)
        result?.let { cacheProductDetails(it.productDetails) }
        emit(result)
    }
    /**
     * Reads only the first purchase and its first product id. Price data comes from the cached
     * details for that id.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        purchaseResult.value = if (billingResult.responseCode == BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            val purchase = purchases.first()
            val productDetail = this.productDetails[purchases.first().products.first()]
            // A subscription uses the phase chosen by selectPhase, and any other type uses the
            // one-time offer. An uncached product yields "-" here and -1 below.
            val priceCurrencyCode = productDetail?.let {
                when (it.productType) {
                    "subs" -> it.subscriptionOfferDetails?.selectPhase()!!.priceCurrencyCode
                    else -> it.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                }
            } ?: "-"
            val priceMicros = productDetail?.let {
                when (it.productType) {
                    "subs" -> it.subscriptionOfferDetails?.selectPhase()!!.priceAmountMicros
                    else -> it.oneTimePurchaseOfferDetails!!.priceAmountMicros
                }
            } ?: -1L
            PurchaseResult.Success(
                    PurchaseRequest(
                        purchase = purchase,
                        priceCurrencyCode = priceCurrencyCode,
                        priceAmountMicros = priceMicros,
                        null,
                    )
                )
        } else
            PurchaseResult.None
    }

    /**
     * Returns current subscription purchases only; one-time purchases are not queried.
     */
    override fun fetchPendingPurchases(): Flow<List<Purchase>?> = createBillingOperation("Fetch Pending Purchases From Store") {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        emit(queryPurchases(params))
    }
    /**
     * Emits the BillingResult on success; a non-OK code is thrown inside acknowledge and logged.
     */
    override fun acknowledgePurchase(purchase: Purchase): Flow<BillingResult?> = createBillingOperation("Acknowledge Purchase") {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        emit(acknowledge(params))
    }

    /**
     * Registers for activity lifecycle callbacks here, so teardown is tied to the client's
     * existence.
     */
    private fun initializeBillingClient() {
        billingClient =
            BillingClient.newBuilder(application).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        this.application.registerActivityLifecycleCallbacks(this)
    }


    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Runs for any destroyed activity, not only the one that launched a purchase. Unregistering
     * prevents a duplicate registration when initializeBillingClient runs again on the next
     * operation.
     */
    override fun onActivityDestroyed(activity: Activity) {
        this.isConnected.value = false
        billingClient?.endConnection()
        billingClient = null
        this.application.unregisterActivityLifecycleCallbacks(this)
    }


    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Runs the operation once the billing client is connected, waiting at most [timeout] ms,
     * and catches any error of the operation.
     */
    private fun <T> createBillingOperation(
        label: String,
        timeout: Long = BILLING_INIT_TIMEOUT,
        block: suspend FlowCollector<T>.() -> Unit,
    ): Flow<T> {
        // The block runs anew on each collection of the returned flow.
        val operation = flow(block)
        return flow {
            // The client must exist before startConnection, which does nothing while billingClient
            // is null.
            if (billingClient == null) initializeBillingClient()
            // startConnection returns immediately; the result arrives later through the state
            // listener.
            if (!isConnected.value) startConnection()
            // If setup fails, isConnected stays false and this wait times out. The timeout is
            // caught below, so the flow completes empty.
            withTimeout(timeout) { isConnected.first { it } }
            emitAll(operation)
        }.catch { cause ->
            Log.e(label, cause.message, cause)
        }
    }

    /**
     * Returns null only when there is no client; a non-OK code throws.
     */
    private suspend fun acknowledge(params: AcknowledgePurchaseParams): BillingResult? =
        billingClient?.acknowledgePurchase(params)?.let { result ->
            if (result.responseCode != BillingResponseCode.OK) throw BillingException(result.responseCode)
            result
        }

    private suspend fun queryProductDetails(queryParams: QueryProductDetailsParams): ProductDetailsResult? =
        billingClient?.queryProductDetails(queryParams)?.let { result ->
            val billingResult = result.billingResult
            val list = result.productDetailsList
            // A null list is treated as an error even with an OK code. In that case the exception
            // carries code 0 (OK).
            if (billingResult.responseCode != BillingResponseCode.OK || list == null) throw BillingException(billingResult.responseCode)
            ProductDetailsResult(billingResult, list)
        }

    private suspend fun queryPurchaseHistory(params: QueryPurchaseHistoryParams): List<PurchaseHistoryRecord>? =
        billingClient?.queryPurchaseHistory(params)?.let { result ->
            val billingResult = result.billingResult
            val list = result.purchaseHistoryRecordList
            if (billingResult.responseCode != BillingResponseCode.OK || list == null) throw BillingException(billingResult.responseCode)
            list
        }

    private suspend fun queryPurchases(params: QueryPurchasesParams): List<Purchase>? =
        billingClient?.queryPurchasesAsync(params)?.let { result ->
            val billingResult = result.billingResult
            val list = result.purchasesList
            // Unlike the other queries, a null list is not checked and is passed through as-is.
            if (billingResult.responseCode != BillingResponseCode.OK) throw BillingException(billingResult.responseCode)
            list
        }

    fun cacheProductDetails(arrays: List<ProductDetails>) {
        // An entry with an existing productId overwrites the cached one. Within a single list, the
        // last entry with a given id wins.
        this.productDetails.putAll(arrays.associateBy { it.productId })
    }

    private fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup leaves isConnected false, so waiting operations time out; the
                // code is exposed through billingErrorCode.
                if (billingResult.responseCode == BillingResponseCode.OK) isConnected.value = true
                else _billingErrorCode.value = billingResult.responseCode
            }

            // Because the client is kept, the next operation sees isConnected false and reconnects
            // the same client.
            override fun onBillingServiceDisconnected() {
                isConnected.value = false
            }
        })
    }
}
