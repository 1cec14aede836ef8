/*
 * Shows a billing Product's title and price. Setting product marks dirty bit 0x1L, and bind writes
 * both texts when that bit or the base flag 0x2L is set. The confirm button is only exposed, and
 * its click handling is left to the caller.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.model.billing.Product

/** The binding of fragment_price_communication: the product's title and price, and the button that buys it. */
class FragmentPriceCommunicationBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val productTitle: TextView = bindings[1] as TextView
    val productPrice: TextView = bindings[2] as TextView
    val confirmButton: Button = bindings[3] as Button

    /**
     * Each assignment marks the item bit, even when the same product is set again, so the texts
     * are rewritten on the next pass.
     */
    var product: Product? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    init {
        mboundView0.tag = null
        productTitle.tag = null
        productPrice.tag = null
        confirmButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) {
        // 0x3L covers the product bit 0x1L and the 0x2L given to the base class. Either one
        // rewrites both texts.
        if (dirtyFlags and 0x3L != 0L) {
            productTitle.text = product?.title
            // If there is no product or the product has no price, the price_communication_no_price
            // string is shown. For example, a null product gives a null title and that fallback
            // price.
            productPrice.text = product?.price ?: root.context.getString(com.belriria.student.R.string.price_communication_no_price)
        }
    }
}
