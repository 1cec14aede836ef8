/*
 * Binds the study plan layout, which has no variables. The constructor maps four tagged views and
 * clears their tags, and callers fill the title and content and wire the start button.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of fragment_study_plan: the plan's title, its rows (header, items, footer) and the start button. */
class FragmentStudyPlanBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * mapBindings is asked for four views, so indexes 0 to 3 are the root row, the title, the
     * content container and the start button.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val title: TextView = bindings[1] as TextView
    val content: LinearLayout = bindings[2] as LinearLayout
    val startButton: Button = bindings[3] as Button

    /**
     * Tags are cleared before setRootTag(root), and invalidateAll() comes last, after every view
     * field is assigned.
     */
    init {
        mboundView0.tag = null
        title.tag = null
        content.tag = null
        startButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * With nothing bound, every pass leaves the views as callers set them.
     */
    override fun bind(dirtyFlags: Long) = Unit
}
