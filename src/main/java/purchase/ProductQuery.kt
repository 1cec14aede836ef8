package purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams

/** One product to ask the store about: its store id and whether it is a subscription. */
data class ProductQuery(val storeId: String, val isSubscription: Boolean) {
    fun toParams(): QueryProductDetailsParams.Product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(storeId)
        .setProductType(if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
        .build()
}
