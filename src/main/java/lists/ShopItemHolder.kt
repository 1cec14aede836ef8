/*
 * Inflates and fills the shop list's rows: Factory.viewTypeOf turns each ShopItem subtype into a
 * number from 0 to 3, and Factory.invoke inflates the layout for that number and wraps it in a
 * holder. The two mappings must stay in step when they serve as a ShopListConfig's viewType and
 * holderFactory, because ListSetup's adapter passes one's number to the other. Only product rows
 * get data in bind; each holder keeps the fragment so its buy button can reach the fragment's view
 * model.
 */
package lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.model.billing.ShopItem

/** A row of the shop list; a product row shows its title and price, and its button buys it. */
class ShopItemHolder(view: View, private val fragment: ShopFragment) : RecyclerView.ViewHolder(view) {

    /**
     * Title, banner and footer rows return here and keep their inflated layout unchanged.
     */
    fun bind(item: ShopItem) {
        val product = (item as? ShopItem.ProductItem)?.product ?: return
        itemView.findViewById<TextView>(R.id.shop_product_title).text = product.title
        itemView.findViewById<TextView>(R.id.shop_product_price).text = product.price
        // Set on every bind because holders are recycled, so a badge from an earlier family
        // product does not stay on a later row.
        itemView.findViewById<View>(R.id.shop_product_badge).isVisible = product.isFamily
        // Replaces the listener left by the product this holder showed before, so the button buys
        // the product now shown.
        itemView.findViewById<View>(R.id.shop_product_buy).setOnClickListener { fragment.viewModel.purchaseProduct(product) }
    }

    /** The shop's rows: title, product, sales banner and footer, one layout each. */
    class Factory(private val fragment: ShopFragment) : (Any, Any) -> Any {
        /**
         * The arguments arrive as Any to fit the (Any, Any) -> Any type: the parent must be a
         * ViewGroup and the view type an Int, or a cast throws.
         */
        override fun invoke(parent: Any, viewType: Any): Any {
            // For example, a ProductItem gets 1 from viewTypeOf, and 1 selects item_shop_product;
            // any number outside 0..3 throws.
            val layout = when (viewType as Int) {
                0 -> R.layout.item_shop_header_layout
                1 -> R.layout.item_shop_product
                2 -> R.layout.item_shop_faq
                3 -> R.layout.item_shop_support
                else -> throw IllegalStateException("Invalid shop item type")
            }
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the root's layout params resolve.
            val view = LayoutInflater.from((parent as ViewGroup).context).inflate(layout, parent, false)
            return ShopItemHolder(view, fragment)
        }

        companion object {
            /**
             * The when needs no else because its four branches cover ShopItem; a null or
             * non-ShopItem argument throws at the cast.
             */
            fun viewTypeOf(item: Any?): Any = when (item as ShopItem) {
                is ShopItem.TitleItem -> 0
                is ShopItem.ProductItem -> 1
                is ShopItem.BannerItem -> 2
                is ShopItem.FooterItem -> 3
            }
        }
    }
}
