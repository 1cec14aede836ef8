/*
 * Binds one study plan item row, which has no variables, so callers write its text.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of item_study_plan: one item of the plan's content. */
class ItemStudyPlanBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    /**
     * mapBindings is asked for one view, so this is bindings' only slot.
     */
    val text: TextView = bindings[0] as TextView

    init {
        // The tag is cleared before setRootTag(root) so the binding's own tag is set last.
        text.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Every pass writes nothing.
     */
    override fun bind(dirtyFlags: Long) = Unit
}
