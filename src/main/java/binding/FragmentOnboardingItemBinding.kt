/*
 * Binds an onboarding page layout that has no variables, so callers get only the rows container to
 * fill.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of fragment_onboarding_item: the page's rows, its header above its calls to action. */
class FragmentOnboardingItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * mapBindings is asked for one view, so bindings has a single slot.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    val rows: LinearLayout = bindings[0] as LinearLayout

    init {
        // The view's tag is cleared before setRootTag(root). If bindings[0] is the root itself,
        // the binding's tag, set last, is kept.
        rows.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * There are no variables, so no dirty flag leads to any view change.
     */
    override fun bind(dirtyFlags: Long) = Unit
}
