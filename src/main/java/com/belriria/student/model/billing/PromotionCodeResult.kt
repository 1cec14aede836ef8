package com.belriria.student.model.billing

import android.os.Parcel
import android.os.Parcelable
import com.belriria.student.model.user.CouponType

/**
 * The outcome of redeeming a promotion code: the code and the coupon it gave (null when the
 * code gave nothing).
 */
data class PromotionCodeResult(
    val code: String? = null,
    val coupon: Coupon? = null
) : Parcelable {

    data class Coupon(val type: CouponType)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(coupon?.type?.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromotionCodeResult> {
        override fun createFromParcel(parcel: Parcel): PromotionCodeResult {
            val code = parcel.readString()
            val type = parcel.readString()
            return PromotionCodeResult(code, type?.let { Coupon(CouponType.valueOf(it)) })
        }

        override fun newArray(size: Int): Array<PromotionCodeResult?> = arrayOfNulls(size)
    }
}
