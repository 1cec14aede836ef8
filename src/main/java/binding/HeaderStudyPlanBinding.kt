/*
 * Binds the study plan header, which has no variables. The constructor maps four tagged views and
 * clears their tags, and callers set the icon and both texts.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of header_study_plan: the level's icon, the header's label and the level's title. */
class HeaderStudyPlanBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * mapBindings is asked for four views, so bindings[0] to bindings[3] are the root row, the
     * level icon, the label and the level title.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val levelIcon: ImageView = bindings[1] as ImageView
    val label: TextView = bindings[2] as TextView
    val levelTitle: TextView = bindings[3] as TextView

    /**
     * Tags are cleared before setRootTag(root) so that the root's binding tag survives.
     * invalidateAll() runs after all fields are assigned.
     */
    init {
        mboundView0.tag = null
        levelIcon.tag = null
        label.tag = null
        levelTitle.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * There are no variables, so nothing the caller sets is overwritten.
     */
    override fun bind(dirtyFlags: Long) = Unit
}
