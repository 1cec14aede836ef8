package com.belriria.student.model.billing.sales

import com.belriria.student.model.billing.Product
import java.io.Serializable

/** A sales offer from the server: its product, whether a trial comes with it, and its notification. */
data class SalesInfo(
    val title: String,
    val product: Product,
    val trialAvailable: Boolean,
    val notificationId: Long? = null,
    val salesPosition: SalesPosition? = null,
) : Serializable
