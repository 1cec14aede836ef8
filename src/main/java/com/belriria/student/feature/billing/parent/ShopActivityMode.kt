package com.belriria.student.feature.billing.parent

/** Where the shop was opened from. */
enum class ShopActivityMode {
    DASHBOARD,
    ONBOARDING,
}
