/*
 * Shows the family product's title and price and wires the confirm button to the view model.
 * Setting viewModel marks flag 0x1; bind then reads the product's current value once and writes
 * all three views, and this binding does not itself register for later changes to the product.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import familyproduct.FamilyProductInfoViewModel

/** The binding of fragment_family_product_info: the family product's title and price, and its confirm button. */
class FragmentFamilyProductInfoBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val productTitle: TextView = bindings[1] as TextView
    val productPrice: TextView = bindings[2] as TextView
    val confirmButton: Button = bindings[3] as Button

    var viewModel: FamilyProductInfoViewModel? = null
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
        val vm = viewModel
        // 0x3 covers the view model bit 0x1 and the 0x2 passed to FlaggedBinding, so either a new
        // view model or a full rebind refreshes the views.
        if (dirtyFlags and 0x3L != 0L) {
            val product = vm?.product?.value
            productTitle.text = product?.title
            productPrice.text = product?.price
            // With no view model, the listener is removed and both texts are set to null.
            confirmButton.setOnClickListener(vm?.let { model -> View.OnClickListener { model.onConfirmClicked() } })
        }
    }
}
