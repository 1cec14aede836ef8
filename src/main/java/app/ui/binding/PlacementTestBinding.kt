/*
 * Binds a layout with a title, a list, a drag handle and two included loading buttons to a
 * LevelChooserViewModel. setViewModel() and the flow callbacks in onFieldChange() set bits in
 * mDirtyFlags and request a rebind. executeBindings() then takes and clears those bits, re-reads
 * and re-registers only the state flows whose masks match, and pushes the values into the views
 * and the included bindings. Bit 0x100 is the full refresh set by invalidateAll() and 0x80 marks a
 * new view model. Bits 0x1, 0x4, 0x20 and 0x40 mark the cancelable, user, loading and can-proceed
 * flows. One click handler object of each kind is kept and rebound to each new view model.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.levelchooser.LevelChooserViewModel
import com.belriria.student.R
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import button.ButtonStyle
import app.binding.BindingAdapters
import kotlinx.coroutines.flow.StateFlow

/**
 * The os array comes from mapBindings(). Index 0 is the root and 1 the title. Indexes 2 to 4 are
 * the layouts listed in sIncludes, and 5 and 6 are the views listed in sViewsWithIds. The casts
 * here depend on that slot order.
 */
class PlacementTestBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : PlacementTestBindingBase(bindingComponent, view,
    os[3] as LoadingButtonBinding,
    os[2] as DragHandleBinding,
    os[6] as RecyclerView,
    os[4] as LoadingButtonBinding,
    os[1] as TextView
) {
    private val mboundView0: ConstraintLayout

    /**
     * Pending-change bits. After construction they are changed only inside synchronized(this), and
     * executeBindings() resets them to zero on each pass.
     */
    private var mDirtyFlags: Long

    /**
     * Kept across passes so executeBindings() reuses one handler of each kind and only swaps the
     * view model it calls.
     */
    private var continueHandler: ContinueClickHandler?

    private var solveHandler: SolvePlacementTestClickHandler?

    constructor(bindingComponent: DataBindingComponent?, view: View): this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds)) {

    }
    init {
        this.continueHandler = null
        this.solveHandler = null
        this.mDirtyFlags = -1
        setContainedBinding(continueButton)
        setContainedBinding(dragHandle)
        this.mboundView0 = os[0] as ConstraintLayout
        // Clears the tag that mapBindings() used to find this view.
        this.mboundView0.setTag(null)
        setContainedBinding(solveButton)
        this.title.setTag(null)
        setRootTag(view)
        // Runs after every field above is assigned, so the rebind it schedules finds the views and
        // included bindings in place. It also replaces the -1 with 0x100 alone.
        invalidateAll()
    }

    /**
     * Only the full-refresh bit is set, and every mask in executeBindings() includes it. The same call is passed
     * on to the three included bindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        dragHandle.invalidateAll()
        continueButton.invalidateAll()
        solveButton.invalidateAll()
        requestRebind()
    }

    /**
     * Reports work if this binding has any bit set or if any of the three included bindings does.
     * The lock only covers the read of mDirtyFlags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (dragHandle.hasPendingBindings()) {
            return true
        }
        if (continueButton.hasPendingBindings()) {
            return true
        }
        return if (solveButton.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * No mask in executeBindings() checks bits 0x2, 0x8 or 0x10. They only make hasPendingBindings() report pending work.
     */
    fun onChangeSecondLoadingButton(fieldId: Int): Boolean {
        // Any fieldId other than 0 is reported as no change and marks nothing, in this and in each
        // onChange method below.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    fun onChangeDragHandle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onChangeFirstLoadingButton(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x1 matches masks 0x1e5 and 0x181, so a change re-reads only the cancelable flow and the
     * drag handle's visibility.
     */
    fun onChangeIsCancelable(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x20 matches masks 0x1e5 and 0x1a0, so a loading change re-reads only the isLoading flow
     * and the solve button's visibility.
     */
    fun onChangeIsLoading(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 matches masks 0x1e5 and 0x184, so the user flow is re-read and the title resource is
     * picked again.
     */
    fun onChangeUser(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * These ids must match those passed to updateStateFlowRegistration in executeBindings(): 0 isCancelable, 2
     * user, 5 isLoading and 6 canProceed. Ids 1, 3 and 4 are the included bindings.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                observable as StateFlow<*>?
                return onChangeIsCancelable(fieldId)
            }
            1 -> {
                observable as LoadingButtonBinding?
                return onChangeFirstLoadingButton(fieldId)
            }
            2 -> {
                observable as StateFlow<*>?
                return onChangeUser(fieldId)
            }
            3 -> {
                observable as LoadingButtonBinding?
                return onChangeSecondLoadingButton(fieldId)
            }
            4 -> {
                observable as DragHandleBinding?
                return onChangeDragHandle(fieldId)
            }
            5 -> {
                observable as StateFlow<*>?
                return onChangeIsLoading(fieldId)
            }
            6 -> {
                observable as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        // Bit 0x40 matches 0x1e5 and 0x1c0, so a can-proceed change re-reads that
                        // flow and updates only the continue button's enabled state.
                        mDirtyFlags = mDirtyFlags or 0x40L
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Passes the same owner to the three included bindings, so their own observers follow the same
     * lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        dragHandle.setLifecycleOwner(lifecycleOwner)
        continueButton.setLifecycleOwner(lifecycleOwner)
        solveButton.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Returns false for every id. The view model is set through setViewModel() instead.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x80 is in every mask in executeBindings(). A new view model therefore re-registers all
     * four flows and rebinds both click handlers on the next pass.
     */
    override fun setViewModel(viewModel: LevelChooserViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * Each value block and the setter block that uses it test the same mask, so only what changed
     * is recomputed. The defaults (false, null) reach a view only when the view model or its flow
     * is null.
     */
    override fun executeBindings() {
        var isCancelable: Boolean = false
        var isLoading: Boolean = false
        var canProceed: Boolean? = null
        var continueHandler: ContinueClickHandler? = null
        var solveHandler: SolvePlacementTestClickHandler? = null
        var user: User? = null
        var dirtyFlags: Long = 0
        // The snapshot and clear happen together under the lock. A change that arrives mid-pass
        // therefore leaves fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        // 0x1e5 is the union of the masks below (0x181, 0x184, 0x180, 0x1a0, 0x1c0). If none of
        // these bits is set, no flow is touched.
        if (0x1e5L and dirtyFlags != 0L) {
            if (dirtyFlags and 0x181L != 0L) {
                val isCancelableFlow = viewModel?.observeIsCancelable()
                // Registers this flow under local id 0, the id onFieldChange() maps to bit 0x1.
                // safeUnbox turns a null value into false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, isCancelableFlow)
                isCancelable = ViewDataBinding.safeUnbox(isCancelableFlow?.value)
            }
            if (dirtyFlags and 0x184L != 0L) {
                val userFlow = viewModel?.observeUser()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, userFlow)
                user = userFlow?.value
            }
            // With no view model both handlers stay null, and the 0x180 block below passes null to
            // both setClickHandler calls.
            if (dirtyFlags and 0x180L != 0L && viewModel != null) {
                // The click handlers are created once and rebound to the current view model.
                var solveClickHandler = this.solveHandler
                if (solveClickHandler == null) {
                    solveClickHandler = SolvePlacementTestClickHandler()
                    this.solveHandler = solveClickHandler
                }
                // This returns the handler itself, because viewModel is known to be non-null
                // inside this block.
                solveHandler = solveClickHandler.bindSolveHandler(viewModel)
                var continueClickHandler = this.continueHandler
                if (continueClickHandler == null) {
                    continueClickHandler = ContinueClickHandler()
                    this.continueHandler = continueClickHandler
                }
                continueHandler = continueClickHandler.bindContinueHandler(viewModel)
            }
            if (dirtyFlags and 0x1a0L != 0L) {
                val isLoadingFlow = viewModel?.observeIsLoading()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, isLoadingFlow)
                isLoading = ViewDataBinding.safeUnbox(isLoadingFlow?.value)
            }
            if (dirtyFlags and 0x1c0L != 0L) {
                val canProceedFlow = viewModel?.observeCanProceed()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, canProceedFlow)
                canProceed = canProceedFlow?.value
            }
        }
        // The fixed button setup is applied only on a full refresh, that is after invalidateAll().
        // The solve button's text is a string resource read from the root's resources.
        if (dirtyFlags and 0x100L != 0L) {
            this.continueButton.setVisible(true)
            this.continueButton.setStyle(ButtonStyle.PRIMARY)
            this.solveButton.setVisible(true)
            this.solveButton.setEnabled(true)
            this.solveButton.setText(this.root.getResources().getString(2132017774))
            this.solveButton.setStyle(ButtonStyle.SECONDARY)
        }
        if (dirtyFlags and 0x1c0L != 0L) {
            this.continueButton.setEnabled(canProceed)
        }
        if (dirtyFlags and 0x180L != 0L) {
            // Each Function0<Any?> handler is wrapped in a lambda that drops its result and
            // returns Unit. A null handler is passed on as null.
            this.continueButton.setClickHandler(continueHandler?.let { handler -> { handler(); Unit } })
            this.solveButton.setClickHandler(solveHandler?.let { handler -> { handler(); Unit } })
        }
        if (dirtyFlags and 0x181L != 0L) {
            // isCancelable is false here when there is no view model or the flow holds null.
            BindingAdapters.setVisible(this.dragHandle.root, isCancelable)
        }
        if (dirtyFlags and 0x1a0L != 0L) {
            BindingAdapters.setGone(this.solveButton.root, isLoading)
        }
        if (dirtyFlags and 0x184L != 0L) {
            val title: TextView = this.title
            val context = title.context
            val targetLanguage: TargetLanguage? = user?.targetLanguage
            // A user whose target language has isSpecialCourse true gets the first resource. A
            // null user, a null target language or a false flag gets the second.
            val titleRes = if (targetLanguage != null && targetLanguage.isSpecialCourse) 2132017846 else 2132017776
            title.text = context.getString(titleRes)
        }
        // Runs each included binding's pending work after the setters above have been called on
        // it.
        executeBindingsOn(this.dragHandle)
        executeBindingsOn(this.continueButton)
        executeBindingsOn(this.solveButton)
    }
    /**
     * Holds the view model from its last bind, and invoke() calls
     * onSolvePlacementTestButtonClicked() on it. invoke() requires a prior bind with a non-null
     * view model, since value is read with !!.
     */
    class SolvePlacementTestClickHandler : Function0<Any?> {
        private var value: LevelChooserViewModel? = null

        fun bindSolveHandler(value: LevelChooserViewModel?): SolvePlacementTestClickHandler? {
            this.value = value
            return if (value != null) this else null
        }
        override fun invoke(): Any? {
            this.value!!.onSolvePlacementTestButtonClicked()
            return null
        }
    }
    /**
     * Follows the same pattern as the solve handler, calling onContinueButtonClicked() instead.
     */
    class ContinueClickHandler : Function0<Any?> {
        private var value: LevelChooserViewModel? = null

        fun bindContinueHandler(value: LevelChooserViewModel?): ContinueClickHandler? {
            this.value = value
            return if (value != null) this else null
        }
        override fun invoke(): Any? {
            this.value!!.onContinueButtonClicked()
            return null
        }
    }
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray

        init {
            // Layout 0 includes drag_handle into slot 2 and loading_button into slots 3 and 4,
            // matching the casts in the primary constructor.
            sIncludes = ViewDataBinding.IncludedLayouts(7).apply {
                setIncludes(0, arrayOf("drag_handle", "loading_button", "loading_button"), intArrayOf(2, 3, 4), intArrayOf(R.layout.drag_handle, R.layout.loading_button, R.layout.loading_button))
            }
            sViewsWithIds = SparseIntArray().apply {
                // These two views take slots 5 and 6. Slot 6 is the RecyclerView passed to the
                // base class.
                put(R.id.loading_frame_layout, 5)
                put(R.id.list, 6)
            }
        }
    }
}
