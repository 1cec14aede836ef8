/*
 * Binds the onboarding container that has no variables. The constructor maps three tagged views
 * and clears their tags, and the caller handles the back button and the page slot.
 */
package binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of fragment_onboarding_items_container: the back button and the place of the shown page. */
class FragmentOnboardingItemsContainerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * mapBindings is asked for three views, so bindings[0] to bindings[2] hold the root row, the
     * back button and the page frame, in that order.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val backButton: TextView = bindings[1] as TextView
    val page: FrameLayout = bindings[2] as FrameLayout

    init {
        // All mapped tags are cleared before setRootTag(root). That way the root's binding tag,
        // set last, is not overwritten.
        mboundView0.tag = null
        backButton.tag = null
        page.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * There are no bound variables, so each pass leaves the views as the caller set them.
     */
    override fun bind(dirtyFlags: Long) = Unit
}
