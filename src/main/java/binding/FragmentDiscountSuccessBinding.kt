/*
 * Holds the discount success screen's title, subtitle, coupon frame and continue button, all found
 * by mapBindings through their layout tags. bind writes nothing, so the texts, the coupon placed
 * in its frame and the button's action come from the layout or from the screen holding this
 * binding.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of fragment_discount_success: its texts, the place of the coupon and the continue button. */
class FragmentDiscountSuccessBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * Five tagged views, read in slot order 0 to 4 below.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val title: TextView = bindings[1] as TextView
    val subtitle: TextView = bindings[2] as TextView
    val coupon: FrameLayout = bindings[3] as FrameLayout
    val continueButton: Button = bindings[4] as Button

    init {
        // Each bound view's tag is cleared, and then the root gets its binding tag.
        mboundView0.tag = null
        title.tag = null
        subtitle.tag = null
        coupon.tag = null
        continueButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) = Unit
}
