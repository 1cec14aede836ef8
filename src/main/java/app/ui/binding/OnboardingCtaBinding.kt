/*
 * Binds one title TextView to an OnboardingCtaModel. setVariable stores the model and marks bit
 * 0x1, and executeBindings picks the title string from the model's subtype. Nothing is observed,
 * so the title changes only when the model is set again.
 */
package app.ui.binding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.binding.BindingAdapters
import app.onboarding.OnboardingCtaModel
import com.belriria.student.R

class OnboardingCtaBinding private constructor(bindingComponent: DataBindingComponent?, root: View,
      bindings: Array<Any?>, )
    : OnboardingCtaBindingBase(bindingComponent, root, bindings[1] as TextView) {

    // 0x1: model changed, 0x2: everything invalidated
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View)
        : this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    init{
        this.titleView.setTag(null);
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    /**
     * Bit 0x2 marks a full invalidate, and the single branch in executeBindings tests it together
     * with 0x1.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }
    /**
     * Every variableId is accepted, and the value is cast to OnboardingCtaModel, so a value of
     * another type fails the cast. The method always returns true.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.model = variable as OnboardingCtaModel?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(30)
        requestRebind()
        return true
    }

    /**
     * No flow or observable is registered, so there is never a field change to handle.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val model: OnboardingCtaModel? = model

        // Mask 0x3 covers both a new model and a full invalidate. Primary gives R.string.start and
        // Secondary gives common_my_stories, while null or any other subtype throws, so a model
        // must be set before a bind runs.
        if ((dirtyFlags and 0x3L) != 0L) {
            val titleView: TextView = this.titleView
            val context: Context = titleView.context
            val textRes = if (model is OnboardingCtaModel.Primary) {
                R.string.start
            } else {
                if (model !is OnboardingCtaModel.Secondary) {
                    throw IllegalArgumentException("Invalid onboarding cta!")
                }
                R.string.common_my_stories
            }
            BindingAdapters.setText(titleView, context.getString(textRes))
        }
    }
    /**
     * Both tables are null, so mapBindings finds no includes and no id-only views and fills only
     * slot 0 (the root) and slot 1 (the title).
     */
    companion object {
        private val sIncludes: IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
