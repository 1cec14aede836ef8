package catalog

/** A store price: the amount in units of [currencyCode]. */
data class ProductInfo(
    val price: Double,
    val currencyCode: String,
)
