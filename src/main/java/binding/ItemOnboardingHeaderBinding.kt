/*
 * Binds an onboarding header row that has no variables. The constructor maps the title and
 * subtitle views and clears their tags, and callers fill the text.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of item_onboarding_header: an onboarding page's title and text. */
class ItemOnboardingHeaderBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * mapBindings is asked for three views, so index 0 is the root row, 1 the title and 2 the
     * subtitle.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val title: TextView = bindings[1] as TextView
    val subtitle: TextView = bindings[2] as TextView

    /**
     * Clearing the tags before setRootTag(root) keeps the root's binding tag.
     */
    init {
        mboundView0.tag = null
        title.tag = null
        subtitle.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * There are no variables, so nothing is ever written.
     */
    override fun bind(dirtyFlags: Long) = Unit
}
