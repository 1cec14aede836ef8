package verification

import purchase.PurchaseRequest

/** A purchase waiting for the server's verification. */
data class VerifyProductRequest(val purchaseRequest: PurchaseRequest)
