/*
 * Binds one button in a layout to a ButtonViewModel. The button is enabled only while the view
 * model's state flow holds a non-null ButtonState, and its clicks go to the view model.
 * mDirtyFlags uses 0x1 for a state change, 0x2 for a new view model and 0x4 for the full refresh
 * from invalidateAll(). executeBindings() clears these bits and re-reads the state flow whenever
 * any of them is set.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton
import callback.ClickListener
import callback.ClickListener.ClickHandler
import kotlinx.coroutines.flow.StateFlow
import buttonlist.ButtonViewModel
import button.ButtonState

class RecyclerButtonBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any>
) : RecyclerButtonBindingBase(bindingComponent, view,
    os[2] as RecyclerView,
    os[1] as CustomButton
), ClickHandler {
    private val mboundView0: ConstraintLayout

    private var mDirtyFlags: Long

    /**
     * A ClickListener that calls back into onClick() with flag 1. It is created once in init and
     * reused.
     */
    private val mCallback2: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View): this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds)) {

    }
    init {
        this.mDirtyFlags = -1
        this.mboundView0 = os[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.button.setTag(null)
        setRootTag(view)
        this.mCallback2 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Local field 0 is the state flow registered in executeBindings() with the same id. A change sets bit 0x1
     * and returns true.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: ButtonViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * The flag is ignored, and a click does nothing while no view model is set.
     */
    override fun onClick(flag: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.onButtonClicked()
        }
    }

    override fun executeBindings() {
        var buttonState: ButtonState? = null
        var enabled: Boolean = false
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        // 0x7 covers all three bits, so a state emission, a new view model or a full refresh each
        // re-register and re-read the flow.
        val stateDirty = 0x7L and dirtyFlags
        if (stateDirty != 0L) {
            val stateFlow = viewModel?.observeState()
            // With no view model the flow is null, so buttonState stays null and the button is
            // disabled.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow)
            buttonState = stateFlow?.value
            // The button is only enabled once a state has been emitted.
            if (buttonState != null) {
                enabled = true
            } else {
                enabled = false
            }
        }
        if (stateDirty != 0L) {
            this.button.isEnabled = enabled
        }
        // Only bit 0x4 from invalidateAll() attaches the listener. A later view model change needs
        // no reattach, because onClick() reads this.viewModel at click time.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.button.setOnClickListener(this.mCallback2)
        }
    }
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * The RecyclerView id takes slot 2, which the primary constructor casts to RecyclerView.
         * Slot 1 is the button.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.list, 2)
        }
    }
}
