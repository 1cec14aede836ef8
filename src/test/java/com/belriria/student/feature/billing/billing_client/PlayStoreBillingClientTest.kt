package com.belriria.student.feature.billing.billing_client

import android.app.Activity
import app.billing.BillingStateListener
import com.belriria.student.StudentApplication
import app.billing.PurchaseResultSubscription
import app.billing.QuerySubscriptionPrices
import billing.model.ProductInfo
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import purchase.PurchaseResult

@RunWith(RobolectricTestRunner::class)
class PlayStoreBillingClientTest {

    private val client = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent.playStoreBillingClientProvider.get()

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    // No store here, so a buy ends unpaid: without fetched details nothing is emitted,
    // a cancelled store flow gives None, and no ids give an empty price map.
    @Test
    fun buyEndsUnpaidWithoutStore() = runBlocking {
        client.isConnected.value = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(emptyList<PurchaseResult>(), client.buyProduct(activity, "playstore_01_1_s_001_dif").toList())

        client.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        val outcome = flow<Any?> { PurchaseResultSubscription(client)(this) }.toList()
        assertEquals(listOf<Any?>(PurchaseResult.None), outcome)

        val prices = flow<Map<String, ProductInfo>> { QuerySubscriptionPrices(emptyList(), client)(this) }.toList()
        assertEquals(listOf(emptyMap<String, ProductInfo>()), prices)
    }

    // The store can't be reached: the setup failure code is published, the history query
    // gives up after its timeout without emitting, and an Activity destroy ends the connection.
    @Test
    fun storeUnreachableSetsErrorCode() = runBlocking {
        assertEquals(emptyList<Any?>(), client.fetchPurchaseHistory().toList())
        assertNotNull(client.billingErrorCode.value)
        assertFalse(client.isConnected.value)

        BillingStateListener(client).onBillingSetupFinished(result(BillingResponseCode.OK))
        assertNull(client.billingErrorCode.value)
        assertTrue(client.isConnected.value)

        Robolectric.buildActivity(Activity::class.java).setup().destroy()
        assertFalse(client.isConnected.value)
    }
}
