/*
 * Shows a ClassroomMenuItem's title string in the root TextView. setVariable or the item setter
 * stores the item and marks bit 0x1L, and bind resolves the title resource on the next pass.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.classroom.menu.ClassroomMenuItem
import app.ui.binding.FlaggedBinding

/** The binding of item_classroom_menu: the row shows its item's title. */
class ItemClassroomMenuBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    private val mboundView0: TextView = bindings[0] as TextView
// 0x1: item, 0x2: full rebind

    var item: ClassroomMenuItem? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    init {
        mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Any ClassroomMenuItem is accepted whatever variableId is given. Other values return false.
     */
    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        val item = variableValue as? ClassroomMenuItem ?: return false
        this.item = item
        return true
    }

    /**
     * dirtyFlags is ignored, so every pass rewrites the text.
     */
    override fun bind(dirtyFlags: Long) {
        val item = this.item
        // A null item clears the text. Otherwise titleRes is resolved through the root's context.
        mboundView0.text = if (item == null) null else root.context.getString(item.titleRes)
    }
}
