package purchase

import com.android.billingclient.api.Purchase

/** A store purchase as it is sent to the server, with the price the store showed. */
data class PurchaseRequest(
    val purchase: Purchase,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    val promotionCode: String?,
)
