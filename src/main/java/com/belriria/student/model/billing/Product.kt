package com.belriria.student.model.billing

import java.io.Serializable

/**
 * A product the server sells, with its Play Store id; the prices are filled in from the store's
 * product details (null while the store has not answered).
 */
data class Product(
    val id: String,
    val storeId: String,
    val type: ProductType,
    val title: String,
    val isFamily: Boolean = false,
    val price: String? = null,
    val pricePerMonth: String? = null,
) : Serializable
