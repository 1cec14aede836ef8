package adapters

import androidx.recyclerview.widget.DiffUtil
import com.belriria.student.model.billing.ShopItem

/** Tells the shop list which rows stay the same row (a product by its id) and which changed. */
class ShopItemsAdapterStore : DiffUtil.ItemCallback<ShopItem>() {

    override fun areItemsTheSame(oldItem: ShopItem, newItem: ShopItem): Boolean =
        if (oldItem is ShopItem.ProductItem && newItem is ShopItem.ProductItem) oldItem.product?.id == newItem.product?.id
        else oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: ShopItem, newItem: ShopItem): Boolean = oldItem == newItem
}
