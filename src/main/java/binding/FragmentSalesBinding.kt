/*
 * Shows a SalesInfo offer. The salesInfo setter marks bit 0x1L, and bind then rewrites the title,
 * the product line, the purchase button's label and its enabled state. The toolbar, benefits and
 * restore button are only exposed for the caller to fill and wire.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.R
import com.belriria.student.model.billing.sales.SalesInfo

/** The binding of fragment_sales: the offer's title and product, the benefits, and the purchase and restore buttons. */
class FragmentSalesBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val toolbar: Toolbar = bindings[1] as Toolbar
    val salesTitle: TextView = bindings[2] as TextView
    val salesProduct: TextView = bindings[3] as TextView
    val benefits: LinearLayout = bindings[4] as LinearLayout
    val purchaseButton: Button = bindings[5] as Button
    val restoreButton: Button = bindings[6] as Button

    /** The offer shown; with a trial the purchase button offers the trial. */
    var salesInfo: SalesInfo? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    init {
        // The seven mapped views lose their lookup tags before setRootTag(root), so the root's
        // binding tag is the last one written.
        listOf(mboundView0, toolbar, salesTitle, salesProduct, benefits, purchaseButton, restoreButton).forEach { it.tag = null }
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) {
        // 0x3L covers the salesInfo bit 0x1L and the base flag 0x2L. Either one refreshes all four
        // values at once.
        if (dirtyFlags and 0x3L != 0L) {
            val info = salesInfo
            salesTitle.text = info?.title
            // With a price the line reads title and price. For example, title "Pro" and price
            // "9.99" give "Pro, 9.99". Without a price it is the title alone, and without a
            // product it is null.
            salesProduct.text = info?.product?.let { it.price?.let { price -> "${it.title}, $price" } ?: it.title }
            // Only trialAvailable == true picks sales_try. Both false and a null offer fall back
            // to sales_buy.
            purchaseButton.setText(if (info?.trialAvailable == true) R.string.sales_try else R.string.sales_buy)
            // The button stays disabled until an offer is set, so it cannot be tapped while
            // salesInfo is null.
            purchaseButton.isEnabled = info != null
        }
    }
}
