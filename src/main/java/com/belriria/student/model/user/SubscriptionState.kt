/*
 * Parcels only the nested payment: a 0/1 flag for whether a product exists, then the product's id
 * and trial flag when it does, then the pro status text. Payment and PaymentProduct are not
 * Parcelable, so CREATOR rebuilds them from these values.
 */
package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's subscription as the server reports it.
 */
data class SubscriptionState(val payment: Payment = Payment()) : Parcelable {

    /**
     * The current payment: the product paid for (null when none) and the text that describes
     * the pro status.
     */
    data class Payment(
        val product: PaymentProduct? = null,
        val proStatusText: String? = null
    )

    data class PaymentProduct(
        val productId: String,
        val hasTrialPeriod: Boolean = false
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val product = payment.product
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(product.productId)
            parcel.writeInt(if (product.hasTrialPeriod) 1 else 0)
        }
        parcel.writeString(payment.proStatusText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubscriptionState> {
        override fun createFromParcel(parcel: Parcel): SubscriptionState {
            // With flag 1, the id and the trial Int are read before the status text. With flag 0,
            // reading goes straight to the status text, as writeToParcel wrote it.
            val product = if (parcel.readInt() == 0) null else PaymentProduct(parcel.readString()!!, parcel.readInt() != 0)
            return SubscriptionState(Payment(product, parcel.readString()))
        }

        override fun newArray(size: Int): Array<SubscriptionState?> = arrayOfNulls(size)
    }
}
