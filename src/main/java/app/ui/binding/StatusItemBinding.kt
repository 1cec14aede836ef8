/*
 * Wraps a layout whose root is itself the skill's text view, so skillName is simply the root cast
 * to TextView.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belriria.student.R

/** The binding of layout item_skill: one skill that a finished lesson practised. */
class StatusItemBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val skillName: TextView = root as TextView

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): StatusItemBinding =
            StatusItemBinding(null, inflater.inflate(R.layout.item_skill, parent, false).also { if (attachToParent) parent.addView(it) })
    }
}
