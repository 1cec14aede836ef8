package com.belriria.student.model.billing.sales

/** Where in the app a sales offer is shown. */
enum class SalesPosition {
    SHOP,
    LOCKED_CONTENT,
    ONBOARDING,
}
