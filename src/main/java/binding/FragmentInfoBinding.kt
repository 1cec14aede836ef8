/*
 * Holds the info screen's title, text and close button, which mapBindings finds through their
 * layout tags; bind writes none of them, so their text and the close action come from the layout
 * or from the screen holding the binding.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of fragment_info: the info's title and text, and the button that closes it. */
class FragmentInfoBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * Four tagged views, cast below by slot 0 to 3.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val infoTitle: TextView = bindings[1] as TextView
    val infoDescription: TextView = bindings[2] as TextView
    val infoClose: Button = bindings[3] as Button

    init {
        // Each view the binding keeps has its tag cleared, and then the root is tagged.
        mboundView0.tag = null
        infoTitle.tag = null
        infoDescription.tag = null
        infoClose.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) = Unit
}
