/*
 * Binds a layout with a title, subtitle, logo and action button to a ThirdPartyLoginViewModel. The
 * login type from the view model's state flow picks the title and subtitle strings, and the
 * welcome type hides both the logo and the action button. Bits 0x1 (type change), 0x2 (new view
 * model) and 0x4 (full refresh) mark pending work. Any of them makes executeBindings() re-read the
 * flow and reset all the type-driven views. Action button clicks reach the view model's
 * onContinueClicked() through a ClickListener attached on full refresh.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import thirdpartylogin.ThirdPartyLoginViewModel
import app.binding.BindingAdapters
import kotlinx.coroutines.flow.StateFlow
import callback.ClickListener
import callback.ClickListener.ClickHandler

class ThirdPartyLoginBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any>
) : ThirdPartyLoginBindingBase(bindingComponent, view,
    os[5] as RecyclerView,
    os[3] as TextView,
    os[1] as View,
    os[4] as TextView,
    os[2] as TextView
), ClickHandler {
    private val mboundView0: ConstraintLayout

    private var mDirtyFlags: Long

    /**
     * Routes action button clicks to onClick() with flag 1. It is built once in init.
     */
    private val mCallback39: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View): this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds)) {

    }
    init {
        this.mDirtyFlags = -1
        this.title.setTag(null)
        this.logo.setTag(null)
        this.mboundView0 = os[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.actionButton.setTag(null)
        this.subtitle.setTag(null)
        setRootTag(view)
        this.mCallback39 = ClickListener(this, 1)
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
     * Local field 0 is the type flow registered in executeBindings() with the same id.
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

    /**
     * Bit 0x2 is inside mask 0x7, so a new view model re-registers the type flow and resets every
     * type-driven view on the next pass.
     */
    override fun setViewModel(viewModel: ThirdPartyLoginViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * Ignores the flag, and does nothing while no view model is set.
     */
    override fun onClick(flag: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.onContinueClicked()
        }
    }

    override fun executeBindings() {
        var thirdPartyLoginType: ThirdPartyLoginType? = null
        // Defaults to VISIBLE and changes to GONE only for Welcome.
        var actionButtonVisibility: Int = View.VISIBLE
        var isWelcome: Boolean = false
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        val typeDirty = 0x7L and dirtyFlags
        if (typeDirty != 0L) {
            val typeFlow = viewModel?.observeType()
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, typeFlow)
            // With no view model or flow, the type stays null.
            if (typeFlow != null) {
                thirdPartyLoginType = typeFlow.value
            }
            isWelcome = thirdPartyLoginType is ThirdPartyLoginType.Welcome
        }
        if (typeDirty != 0L) {
            val type = thirdPartyLoginType
            val title: TextView = this.title
            val titleContext = title.context
            // Welcome and StudyPlan each map to their own string resource, and each ProWelcome
            // kind (TRIAL, NO_TRIAL, COUPON) maps to a third one. A null type reaches the else
            // branch and throws NoWhenBranchMatchedException. This block therefore requires a view
            // model whose flow holds a type.
            val titleRes = if (type == ThirdPartyLoginType.Welcome) {
                2132018257
            } else if (type == ThirdPartyLoginType.StudyPlan) {
                2132018256
            } else if (type is ThirdPartyLoginType.ProWelcome) {
                when (type.type) {
                    ThirdPartyLoginType.ProWelcomeType.TRIAL -> 2132018255
                    ThirdPartyLoginType.ProWelcomeType.NO_TRIAL -> 2132018254
                    ThirdPartyLoginType.ProWelcomeType.COUPON -> 2132018253
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
            title.setText(titleContext.getString(titleRes))
            BindingAdapters.setGone(this.logo, isWelcome)
            // The action button is hidden only for the welcome flow.
            if (type == ThirdPartyLoginType.Welcome) {
                actionButtonVisibility = View.GONE
            } else if (type != ThirdPartyLoginType.StudyPlan && type !is ThirdPartyLoginType.ProWelcome) {
                throw NoWhenBranchMatchedException()
            }
            this.actionButton.visibility = actionButtonVisibility
            val subtitle: TextView = this.subtitle
            val subtitleContext = subtitle.context
            // Uses the same case split as the title, with a separate string resource for each of
            // the five cases.
            val subtitleRes = if (type == ThirdPartyLoginType.Welcome) {
                2132018263
            } else if (type == ThirdPartyLoginType.StudyPlan) {
                2132018262
            } else if (type is ThirdPartyLoginType.ProWelcome) {
                when (type.type) {
                    ThirdPartyLoginType.ProWelcomeType.TRIAL -> 2132018261
                    ThirdPartyLoginType.ProWelcomeType.NO_TRIAL -> 2132018260
                    ThirdPartyLoginType.ProWelcomeType.COUPON -> 2132018259
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
            subtitle.setText(subtitleContext.getString(subtitleRes))
        }
        // Only the full-refresh bit attaches the listener and the ripple, so they are set once per
        // invalidateAll() rather than on each type change.
        if (dirtyFlags and 0x4L != 0L) {
            this.actionButton.setOnClickListener(this.mCallback39)
            BindingAdapters.setRipple(this.actionButton)
        }
    }
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray().apply {
                // This view takes slot 5, the RecyclerView handed to the base class. The count of
                // 6 in mapBindings() covers slots 0 to 5.
                put(2131362021, 5)
            }
        }
    }
}
