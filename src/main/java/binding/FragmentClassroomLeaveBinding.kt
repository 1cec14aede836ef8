/*
 * Shows the leave-class dialog's title with the class name filled in. Setting className marks flag
 * 0x1 dirty for the next bind, which formats the title again; the message and both buttons are
 * only held for the screen to use.
 */
package binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.R

/** The binding of fragment_classroom_leave: the title names the class to leave. */
class FragmentClassroomLeaveBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    /**
     * Five slots: 0 is the tagged root, and 1 to 4 are found by id through sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    val leaveTitle: TextView = bindings[1] as TextView
    val leaveMessage: TextView = bindings[2] as TextView
    val leaveButton: Button = bindings[3] as Button
    val cancelButton: Button = bindings[4] as Button
    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
// 0x1: className, 0x2: full rebind

    var className: String? = null
        set(value) {
            field = value
            markDirty(0x1L)
        }

    init {
        mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) {
        // bind ignores which flags are set and always rewrites the title; a null name formats as
        // "", and a name such as "Math" becomes the string's argument.
        leaveTitle.text = root.context.getString(R.string.classroom_leave_title, className ?: "")
    }

    companion object {
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.leave_title, 1)
            put(R.id.leave_message, 2)
            put(R.id.leave_button, 3)
            put(R.id.cancel_button, 4)
        }
    }
}
