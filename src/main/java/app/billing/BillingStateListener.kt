/*
 * Mirrors Play Billing connection events into the PlayStoreBillingClient's state. A finished setup
 * sets both the error code and the connected flag, while a disconnect only clears the flag.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient

class BillingStateListener(
    private val billingClient: PlayStoreBillingClient
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // An OK response stores null here and true below; any other code is kept as the error and
        // yields false.
        billingClient.billingErrorCode.value =
            billingResult.responseCode.takeIf { it != BillingClient.BillingResponseCode.OK }
        billingClient.isConnected.value = billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onBillingServiceDisconnected() {
        billingClient.isConnected.value = false
    }

}
