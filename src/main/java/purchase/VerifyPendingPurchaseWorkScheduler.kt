/*
 * schedule enqueues one WorkManager request under a fixed unique name, and it runs only while a
 * network is connected. The worker then runs off the main thread, so it may block. It opens a
 * BillingClient and waits on latches for the connection callback and then the query callback. It
 * asks for subscription purchases and keeps those still PENDING. Reaching nobody, or finding any
 * pending purchase, returns retry, so WorkManager runs it again later. The pending purchases are
 * only logged here.
 */
package purchase

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Schedules, once a network is there, the look-up of the purchases that the Play Store still
 * reports as pending, so that the billing code can finish them when they are paid.
 */
class VerifyPendingPurchaseWorkScheduler(private val context: Context) {

    /**
     * policy decides what happens when a request under WORK_NAME already exists, for example KEEP
     * leaves it in place and REPLACE cancels it.
     */
    fun schedule(policy: ExistingWorkPolicy) {
        val request = OneTimeWorkRequest.Builder(VerifyPendingPurchaseWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, policy, request)
    }

    /** Asks the Play Store for the subscriptions still pending; retries while it can't be reached. */
    class VerifyPendingPurchaseWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            // Purchase updates are not handled here, so the listener does nothing.
            val client = BillingClient.newBuilder(applicationContext)
                .setListener { _, _ -> }
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
            // The latches turn the billing callbacks into blocking waits inside doWork.
            val connected = CountDownLatch(1)
            var setup: BillingResult? = null
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    setup = result
                    connected.countDown()
                }

                // A disconnect releases the wait without a result, so setup stays null and the
                // check below retries.
                override fun onBillingServiceDisconnected() {
                    connected.countDown()
                }
            })
            // await returns false after TIMEOUT_S without a callback. A timeout, or any code other
            // than OK, closes the client and asks for a retry.
            if (!connected.await(TIMEOUT_S, TimeUnit.SECONDS) || setup?.responseCode != BillingClient.BillingResponseCode.OK) {
                client.endConnection()
                return Result.retry()
            }
            val queried = CountDownLatch(1)
            var pending = emptyList<Purchase>()
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { _, purchases ->
                pending = purchases.filter { it.purchaseState == Purchase.PurchaseState.PENDING }
                queried.countDown()
            }
            queried.await(TIMEOUT_S, TimeUnit.SECONDS)
            client.endConnection()
            pending.forEach { Log.i(TAG, "still pending: ${it.products}") }
            // For example, one purchase still PENDING gives retry, and none gives success, which
            // ends the unique work.
            return if (pending.isEmpty()) Result.success() else Result.retry()
        }
    }

    private companion object {
        const val WORK_NAME = "verify_pending_purchases"
        const val TAG = "PendingPurchases"
        /**
         * Bounds each of the two waits, so one run blocks for at most about 60 seconds.
         */
        const val TIMEOUT_S = 30L
    }
}
