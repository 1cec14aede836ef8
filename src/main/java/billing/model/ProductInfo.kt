package billing.model

/** Store price of one product. */
data class ProductInfo(
    val productId: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
)
