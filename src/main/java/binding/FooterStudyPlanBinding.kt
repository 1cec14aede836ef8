/*
 * Holds the footer's three views, which mapBindings finds through their layout tags; bind writes
 * none of them, so the icon and the language text come from the layout or from callers.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding

/** The binding of footer_study_plan: the icon of the level (or course module) the plan starts with, and its language. */
class FooterStudyPlanBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * Three slots: index 0 is the root LinearLayout, 1 the icon and 2 the language text, as the
     * casts below read them.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val levelIcon: ImageView = bindings[1] as ImageView
    val language: TextView = bindings[2] as TextView

    init {
        // Each view kept here has its tag cleared before the root gets the binding's own tag.
        mboundView0.tag = null
        levelIcon.tag = null
        language.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) = Unit
}
