/*
 * Binds the Pro welcome screen to a ProWelcomeView directly on ViewDataBinding. Setting viewModel
 * or calling invalidateAll sets a dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and wires the continue button. No observable fields are
 * registered, so only those two calls start a pass.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import billing.pro_welcome.ProWelcomeView

/** The binding of fragment_pro_welcome: the welcome texts and the button that closes it. */
class FragmentProWelcomeBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(bindingComponent, root, 0) {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val continueButton: Button = bindings[1] as Button
    /**
     * Bit 0x1 means viewModel changed and 0x2 means rebind everything. The start value -1 is
     * replaced by invalidateAll() in init.
     */
    private var mDirtyFlags: Long = -1

    var viewModel: ProWelcomeView? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            requestRebind()
        }

    init {
        mboundView0.tag = null
        continueButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    /**
     * No variable id is accepted, so viewModel can only be set through its property.
     */
    override fun setVariable(variableId: Int, variableValue: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        // Reading and zeroing the bits in one synchronized block keeps a viewModel set during this
        // pass for the next pass.
        val dirtyFlags = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0L } }
        val vm = viewModel
        if (dirtyFlags and 0x3L != 0L) {
            // A null view model sets a null listener. Otherwise a tap calls close() on the model
            // read at bind time.
            continueButton.setOnClickListener(vm?.let { model -> View.OnClickListener { model.close() } })
        }
    }
}
