/*
 * Binds the update-version screen to an UpdateVersionViewModel, keeping the message and button
 * label in step with two of its StateFlows. onFieldChange sets bits 0x1 and 0x2 when the flows
 * registered as local fields 0 and 1 emit. The viewModel setter sets 0x4, and invalidateAll sets
 * 0x8. Each executeBindings pass takes and clears these bits under the lock and updates only the
 * views whose bits are set.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import updateversion.UpdateVersionViewModel

/** The binding of fragment_update_version: the message, and the button that opens the store. */
class FragmentUpdateVersionBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(bindingComponent, root, 2) {

    /**
     * The 2 passed to ViewDataBinding matches the two local field ids, 0 and 1, used with
     * updateStateFlowRegistration.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null))

    private val mboundView0: LinearLayout = bindings[0] as LinearLayout
    val message: TextView = bindings[1] as TextView
    val primaryButton: Button = bindings[2] as Button
    private var mDirtyFlags: Long = -1

    var viewModel: UpdateVersionViewModel? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
            requestRebind()
        }

    init {
        mboundView0.tag = null
        message.tag = null
        primaryButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Field 0 (message) sets 0x1 and field 1 (primaryButtonLabel) sets 0x2. Returning true
        // makes ViewDataBinding request a rebind.
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0L } }
        val vm = viewModel
        // 0xD is 0x8, 0x4 and 0x1. For example, a new message value alone gives flags 0x1, which
        // runs only this block and leaves the label and listener untouched.
        if (dirtyFlags and 0xDL != 0L) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, vm?.message)
            message.text = vm?.message?.value
        }
        // 0xE is 0x8, 0x4 and 0x2. Re-registering on each run moves observation to the current
        // model's flow, or drops it when vm is null.
        if (dirtyFlags and 0xEL != 0L) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, vm?.primaryButtonLabel)
            primaryButton.text = vm?.primaryButtonLabel?.value
        }
        // 0xC is 0x8 and 0x4. The listener changes only with the model, not with its flows'
        // values.
        if (dirtyFlags and 0xCL != 0L) {
            primaryButton.setOnClickListener(vm?.let { model -> View.OnClickListener { model.onPrimaryButtonClicked() } })
        }
    }
}
