// Stands in for the app's backend server: its subscription-cancelling endpoint, in process, over
// the subscriptions of subscriptions.json beside this file (the account's session token, the store
// the subscription was bought in, whether it is still active). The server can cancel only what it
// sold itself (WEB); an App Store or Google Play subscription has to be cancelled in its store.
package api

import com.belriria.student.network.error.BelririaApiError

class SubscriptionStoreApi(data: SubscriptionData = StubData.load("/api/subscriptions.json", SubscriptionData::class.java)) {

    class SubscriptionRecord(var token: String = "", var store: String = "", var isActive: Boolean = true)

    class SubscriptionData(var subscriptions: MutableList<SubscriptionRecord> = mutableListOf())

    private val subscriptions = data.subscriptions

    /** Cancels the active subscription of the account behind [token]. */
    @Synchronized
    fun cancelSubscription(token: String) {
        val subscription = subscriptions.firstOrNull { it.token == token && it.isActive }
            ?: throw BelririaApiError(NOT_FOUND, "No active subscription")
        when (subscription.store) {
            APP_STORE -> throw BelririaApiError(BOUGHT_ON_IOS, "Cancel it in the App Store")
            WEB -> subscription.isActive = false
            else -> throw BelririaApiError(BOUGHT_IN_OTHER_STORE, "Cancel it in ${subscription.store}")
        }
    }

    companion object {
        const val NOT_FOUND = 404
        const val BOUGHT_ON_IOS = 619
        const val BOUGHT_IN_OTHER_STORE = 620
        private const val APP_STORE = "APP_STORE"
        private const val WEB = "WEB"
    }
}
