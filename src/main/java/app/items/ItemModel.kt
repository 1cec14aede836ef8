package app.items

import com.belriria.student.model.billing.Product

/** An offer shown on a shop card. */
sealed class ItemModel {
    data class Offer(val product: Product) : ItemModel()
}
