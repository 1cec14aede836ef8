package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.classroom.menu.ClassroomMenuItem

/** The binding of item_classroom_menu: the row shows its item's title. */
class ItemClassroomMenuBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(bindingComponent, root, 0) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null))

    private val mboundView0: TextView = bindings[0] as TextView
    // 0x1: item, 0x2: full rebind
    private var mDirtyFlags: Long = -1

    var item: ClassroomMenuItem? = null
        set(value) {
            field = value
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            requestRebind()
        }

    init {
        mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        val item = variableValue as? ClassroomMenuItem ?: return false
        this.item = item
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L
        }
        val item = this.item
        mboundView0.text = if (item == null) null else root.context.getString(item.titleRes)
    }
}
