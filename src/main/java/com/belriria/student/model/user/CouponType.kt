package com.belriria.student.model.user

/**
 * What a redeemed promotion code gives: the pro subscription, or a discount on it.
 */
enum class CouponType {
    PRO,
    DISCOUNT
}
