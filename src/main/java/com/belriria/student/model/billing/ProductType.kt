package com.belriria.student.model.billing

/** How the store sells a product. */
enum class ProductType(val isSubscription: Boolean) {
    SUBSCRIPTION(true),
    LIFETIME(false),
}
