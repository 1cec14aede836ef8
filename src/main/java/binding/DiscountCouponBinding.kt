/*
 * Wraps the discount_coupon view and keeps its single code text view; bind writes no view, so the
 * code's text is left to the layout or to callers of code.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of discount_coupon: the redeemed promotion code. */
class DiscountCouponBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * mapBindings collects the one tagged view into a one-slot array, which the private
     * constructor reads.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    val code: TextView = bindings[0] as TextView

    init {
        code.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) = Unit
}
