/*
 * Binds a card layout with a label, a description and a Layer whose visibility follows a Boolean.
 * setLabel, setDescription and setVisible each store their value, set their own dirty bit and
 * schedule a pass. executeBindings clears the bits and updates only the views whose bit, or the
 * full-invalidation bit 0x8, is set. The card observes nothing, so onFieldChange and setVariable
 * always return false.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.binding.BindingAdapters
import com.belriria.student.R

class ProgressCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ProgressCardBindingBase(bindingComponent, root, bindings[1] as TextView?, bindings[3] as TextView?) {

    /**
     * mapBindings fills 9 slots: slots 0 to 3 are tagged views and slots 4 to 8 are views found by
     * id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
    )

    /**
     * The bits are 0x1 for visible, 0x2 for description, 0x4 for label and 0x8 for a full
     * invalidation; invalidateAll in init replaces the initial all-ones value.
     */
    private var mDirtyFlags : Long = -1L
    private val mboundView0 : ConstraintLayout
    private val mboundView2 : Layer
    init {
            this.labelText.setTag(null)
            this.mboundView0 = bindings[0] as ConstraintLayout
            this.mboundView0.setTag(null)
            this.mboundView2 = bindings[2] as Layer
            this.mboundView2.setTag(null)
            this.descriptionText.setTag(null)
            setRootTag(root)
            invalidateAll()

    }

    public override fun setVariable(variableId : Int, variable : Any?): Boolean  {
        return false
    }

    public override fun setDescription(Description : String?) {
        this.mDescription = Description
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }
    public override fun setVisible(Visible : Boolean?) {
        this.mRealVisible = Visible
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(47)
        requestRebind()
    }
    public override fun setLabel(Label : String?) {
        this.mLabel = Label
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(15)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        var description : String? = null
        var realVisible : Boolean? = null
        var label : String? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // All three fields are read on every pass, but each view is written only under its own
        // mask.
        realVisible = mRealVisible
        description = mDescription
        label = mLabel
        var boolean_realVisible = false
        if (dirtyFlags and 0x9L != 0L) {
            // A null visibility value unboxes to false, which is passed to the layer.
            boolean_realVisible = ViewDataBinding.safeUnbox(realVisible)
        }
        if (dirtyFlags and 0xcL != 0L) {
            TextViewBindingAdapter.setText(this.labelText, label)

        }
        if (dirtyFlags and 0x9L != 0L) {
            BindingAdapters.bindLayerVisibility(this.mboundView2, boolean_realVisible)

        }
        // Mask 0xa means description or full invalidation; for example, setDescription(null) alone
        // gives 0x2, so the text is cleared and the view is made INVISIBLE.
        if (dirtyFlags and 0xaL != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, description)
            // keeps the space of the description even when it is missing
            this.descriptionText.setVisibility(when {
                description==null -> View.INVISIBLE

                else -> View.VISIBLE

            })

        }
    }
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true
                }
        }
        return false
    }
    /**
     * 0x8 matches all three masks, so the next pass rewrites every view.
     */
    public override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId : Int, `object`:Any?, fieldId:Int): Boolean {
        return false
    }
    companion object {
        private var sIncludes : ViewDataBinding.IncludedLayouts? = null
        private var sViewsWithIds : SparseIntArray? = null
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            sViewsWithIds!!.put(R.id.blue, 4)
            sViewsWithIds!!.put(R.id.done, 5)
            sViewsWithIds!!.put(R.id.gray, 6)
            sViewsWithIds!!.put(R.id.description, 7)
            sViewsWithIds!!.put(R.id.visibleContainer, 8)
        }
    }
}
