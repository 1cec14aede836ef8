package purchase

/** Outcome of a store purchase flow: the purchase with its price, or nothing (cancelled or failed). */
sealed class PurchaseResult {
    data class Success(val purchaseRequest: PurchaseRequest) : PurchaseResult()
    data object None : PurchaseResult()
}
