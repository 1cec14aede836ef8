/*
 * Binds the terms-and-conditions screen. A TermsViewModel exposes seven state flows: loading, five
 * checkbox states and the terms type. executeBindings registers each flow in its own local field
 * slot, so later emissions come back through onFieldChange, whose handler ORs that slot's dirty
 * bit; the next pass re-reads only those flows and pushes them into five included checkbox
 * bindings, an included loading button and the terms text. A view model change (0x2000) or
 * invalidateAll (0x4000) makes every flow be re-read, and 0x4000 alone also sets titles, button
 * text, style and click callback. Invalidation, pending checks, lifecycle owner and execution are
 * forwarded to all six included bindings, and the button's click reaches onConfirm through an
 * InvokeCallback.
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
import app.onboarding.terms.TermsViewModel
import button.ButtonStyle
import app.ui.callback.InvokeCallback
import app.ui.view.ViewExtensions
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType

class TermsAndConditionsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : TermsAndConditionsBindingBase(
    bindingComponent,
    root,
    bindings[7] as TitledCheckboxBinding,
    bindings[6] as TitledCheckboxBinding,
    bindings[8] as LoadingButtonBinding,
    bindings[2] as TextView,
    bindings[9] as View,
    bindings[5] as TitledCheckboxBinding,
    bindings[4] as TitledCheckboxBinding,
    bindings[3] as TitledCheckboxBinding
), InvokeCallback.ActionHandler {
    /**
     * Bit map: 0x1 is loading; 0x10, 0x20, 0x40, 0x80 and 0x200 are the fourth, second, first,
     * fifth and third checkbox states; 0x800 is the terms type; 0x2000 the view model; 0x4000 a
     * full rebind. 0x2, 0x4, 0x8, 0x100, 0x400 and 0x1000 mark included bindings. The value starts
     * at -1 until init calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1L
    private val rootLayout: ConstraintLayout
    private val checkboxContainer: ConstraintLayout
    private val confirmCallback: Function0<Unit>

    /**
     * mapBindings fills 12 slots from the root using the include and id tables in the companion;
     * the private constructor then casts each slot.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds)
    )

    /**
     * Only field id 0 sets the bit and returns true; any other id returns false and leaves the
     * flags unchanged. Every onChange handler below has this same shape.
     */
    fun onChangeLoadingState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }

            return true
        }

        return false
    }

    /**
     * Bit 0x2 appears in no mask of executeBindings, so it only keeps hasPendingBindings true;
     * returning true lets the framework request a rebind. The same holds for 0x4, 0x8, 0x100,
     * 0x400 and 0x1000.
     */
    fun onChangeLoadingButton(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }

            return true
        }

        return false
    }

    /**
     * The binding is pending if it has its own dirty bits or if any of the six included bindings
     * does; the checks stop at the first true.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }

        if (fifthCheckbox.hasPendingBindings()) {
            return true
        }

        if (fourthCheckbox.hasPendingBindings()) {
            return true
        }

        if (thirdCheckbox.hasPendingBindings()) {
            return true
        }

        if (secondCheckbox.hasPendingBindings()) {
            return true
        }

        if (firstCheckbox.hasPendingBindings()) {
            return true
        }

        if (loadingButton.hasPendingBindings()) {
            return true
        }

        return false
    }

    fun onChangeSecondCheckbox(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }

            return true
        }

        return false
    }

    /**
     * Resets the flags to the full-rebind bit, which every block mask contains, and invalidates
     * each included binding so they redraw too.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4000L
        }

        fifthCheckbox.invalidateAll()
        fourthCheckbox.invalidateAll()
        thirdCheckbox.invalidateAll()
        secondCheckbox.invalidateAll()
        firstCheckbox.invalidateAll()
        loadingButton.invalidateAll()
        requestRebind()
    }

    fun onChangeThirdCheckbox(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }

            return true
        }

        return false
    }

    fun onChangeFourthCheckbox(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
            }

            return true
        }

        return false
    }

    /**
     * Local field ids match the slots passed to updateStateFlowRegistration: 0 is loading, 4, 5,
     * 6, 7 and 9 are checkbox states, and 11 is the terms type. For example, an emission from the
     * first checkbox flow arrives as id 6 and sets 0x40; the next pass then re-reads just that
     * flow and calls firstCheckbox.setChecked.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeLoadingState(fieldId)
            }
            1 -> {
                return onChangeLoadingButton(fieldId)
            }
            2 -> {
                return onChangeThirdCheckbox(fieldId)
            }
            3 -> {
                return onChangeSecondCheckbox(fieldId)
            }
            4 -> {
                return onChangeFourthCheckboxState(fieldId)
            }
            5 -> {
                return onChangeSecondCheckboxState(fieldId)
            }
            6 -> {
                return onChangeFirstCheckboxState(fieldId)
            }
            7 -> {
                return onChangeFifthCheckboxState(fieldId)
            }
            8 -> {
                return onChangeFirstCheckbox(fieldId)
            }
            9 -> {
                return onChangeThirdCheckboxState(fieldId)
            }
            10 -> {
                return onChangeFourthCheckbox(fieldId)
            }
            11 -> {
                return onChangeTermsTypeState(fieldId)
            }
            12 -> {
                // Remaining included checkbox binding
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1000L
                    }

                    return true
                }
            }
        }

        return false
    }

    /**
     * The view model is set only through setViewModel, so this returns false for every id.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * 0x2000 is in every flow block's mask, so a new view model makes all seven flows re-register
     * against it on the next pass.
     */
    override fun setViewModel(viewModel: TermsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
        }

        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * Each included binding receives the same lifecycle owner as this one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        fifthCheckbox.setLifecycleOwner(lifecycleOwner)
        fourthCheckbox.setLifecycleOwner(lifecycleOwner)
        thirdCheckbox.setLifecycleOwner(lifecycleOwner)
        secondCheckbox.setLifecycleOwner(lifecycleOwner)
        firstCheckbox.setLifecycleOwner(lifecycleOwner)
        loadingButton.setLifecycleOwner(lifecycleOwner)
    }

    fun onChangeFifthCheckboxState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }

            return true
        }

        return false
    }

    fun onChangeTermsTypeState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
            }

            return true
        }

        return false
    }

    fun onChangeSecondCheckboxState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }

            return true
        }

        return false
    }

    fun onChangeThirdCheckboxState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }

            return true
        }

        return false
    }

    fun onChangeFirstCheckboxState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }

            return true
        }

        return false
    }

    fun onChangeFirstCheckbox(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }

            return true
        }

        return false
    }

    fun onChangeFourthCheckboxState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }

            return true
        }

        return false
    }

    public override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }

        // Each value stays null unless its own bit, 0x2000 or 0x4000 is dirty. The outer mask
        // 0x6af1 is the union of the seven block masks and skips every read when none of them
        // applies.
        val viewModel = this.viewModel
        var thirdChecked: Boolean? = null
        var termsType: TermsAndConditionsType? = null
        var secondChecked: Boolean? = null
        var firstChecked: Boolean? = null
        var loading: Boolean? = null
        var fifthChecked: Boolean? = null
        var fourthChecked: Boolean? = null
        var isPublicAdministration = false
        if ((dirtyFlags and 0x6af1L) != 0L) {
            if ((dirtyFlags and 0x6001L) != 0L) {
                val loadingState = viewModel?.loadingState()
                // Registers the current flow in slot 0, and its emissions come back through onFieldChange(0,
                // ...). With no view model, null is passed and loading stays null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loadingState)
                loading = loadingState?.value
            }

            if ((dirtyFlags and 0x6010L) != 0L) {
                val fourthCheckboxState = viewModel?.fourthCheckboxState()
                // Each remaining flow uses its own slot, which must match the onFieldChange case
                // that sets its bit.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, fourthCheckboxState)
                fourthChecked = fourthCheckboxState?.value
            }

            if ((dirtyFlags and 0x6020L) != 0L) {
                val secondCheckboxState = viewModel?.secondCheckboxState()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, secondCheckboxState)
                secondChecked = secondCheckboxState?.value
            }

            if ((dirtyFlags and 0x6040L) != 0L) {
                val firstCheckboxState = viewModel?.firstCheckboxState()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, firstCheckboxState)
                firstChecked = firstCheckboxState?.value
            }

            if ((dirtyFlags and 0x6080L) != 0L) {
                val fifthCheckboxState = viewModel?.fifthCheckboxState()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, fifthCheckboxState)
                fifthChecked = fifthCheckboxState?.value
            }

            if ((dirtyFlags and 0x6200L) != 0L) {
                val thirdCheckboxState = viewModel?.thirdCheckboxState()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, thirdCheckboxState)
                thirdChecked = thirdCheckboxState?.value
            }

            if ((dirtyFlags and 0x6800L) != 0L) {
                val termsTypeState = viewModel?.termsTypeState()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, termsTypeState)
                termsType = termsTypeState?.value
                // Only PUBLIC_ADMINISTRATION sets the flag. With no view model the type is null
                // and the flag stays false.
                isPublicAdministration = termsType == TermsAndConditionsType.PUBLIC_ADMINISTRATION
            }
        }

        if ((dirtyFlags and 0x6040L) != 0L) {
            firstCheckbox.setChecked(firstChecked)
        }

        // Static setup that runs only on a full rebind: titles come from string resources, the
        // first checkbox is enabled, the button starts disabled with the primary style, and the
        // confirm callback is attached.
        if ((dirtyFlags and 0x4000L) != 0L) {
            firstCheckbox.setTitle(root.resources.getString(2132017428))
            firstCheckbox.setEnabled(true)
            secondCheckbox.setTitle(root.resources.getString(2132017429))
            loadingButton.setEnabled(false)
            loadingButton.setText(root.resources.getString(2132017442))
            loadingButton.setOnClick(confirmCallback)
            loadingButton.setStyle(ButtonStyle.PRIMARY)
            thirdCheckbox.setTitle(root.resources.getString(2132017434))
            fourthCheckbox.setTitle(root.resources.getString(2132017435))
            fifthCheckbox.setTitle(root.resources.getString(2132017437))
        }

        if ((dirtyFlags and 0x6020L) != 0L) {
            secondCheckbox.setChecked(secondChecked)
        }

        // The second and third checkboxes are visible only for PUBLIC_ADMINISTRATION. termsType
        // must be non-null whenever this block runs, including the first pass after invalidateAll,
        // because of the non-null assertion below.
        if ((dirtyFlags and 0x6800L) != 0L) {
            ViewExtensions.visibleIf(secondCheckbox.root, isPublicAdministration)
            val termsText = this.termsText
            val type = termsType!!
            val context = termsText.context
            // The agreement text depends on the kind of terms being accepted
            val textRes = when (type) {
                TermsAndConditionsType.B2C -> 2132018246
                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> 2132018059
            }
            termsText.setText(context.getString(textRes))
            ViewExtensions.visibleIf(thirdCheckbox.root, isPublicAdministration)
        }

        if ((dirtyFlags and 0x6001L) != 0L) {
            // A null loading value is passed to the button binding unchanged.
            loadingButton.setLoading(loading)
        }

        if ((dirtyFlags and 0x6200L) != 0L) {
            thirdCheckbox.setChecked(thirdChecked)
        }

        if ((dirtyFlags and 0x6010L) != 0L) {
            fourthCheckbox.setChecked(fourthChecked)
        }

        if ((dirtyFlags and 0x6080L) != 0L) {
            fifthCheckbox.setChecked(fifthChecked)
        }

        // Included bindings execute after their variables were set above, so they render the
        // values set in this pass.
        executeBindingsOn(fifthCheckbox)
        executeBindingsOn(fourthCheckbox)
        executeBindingsOn(thirdCheckbox)
        executeBindingsOn(secondCheckbox)
        executeBindingsOn(firstCheckbox)
        executeBindingsOn(loadingButton)
    }

    /**
     * Reached from the loading button's click through confirmCallback; it does nothing while no
     * view model is set.
     */
    override fun onConfirm() {
        viewModel?.confirm()
    }

    /**
     * Each included binding is attached as contained, and confirmCallback is created before
     * invalidateAll so the full-rebind block can hand it to the button.
     */
    init {
        setContainedBinding(firstCheckbox)
        setContainedBinding(secondCheckbox)
        setContainedBinding(loadingButton)
        termsText.setTag(null)
        setContainedBinding(thirdCheckbox)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        checkboxContainer = bindings[1] as ConstraintLayout
        checkboxContainer.setTag(null)
        setContainedBinding(fourthCheckbox)
        setContainedBinding(fifthCheckbox)
        setRootTag(root)
        confirmCallback = InvokeCallback(this, 1)
        invalidateAll()
    }

    companion object {

        /**
         * Twelve slots: layout 0 holds the loading_button include at slot 8, and layout 1 holds
         * the five titled_checkbox includes at slots 3 to 7.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(12)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(0, arrayOf("loading_button"), intArrayOf(8), intArrayOf(2131558653))
            sIncludes.setIncludes(
                1,
                arrayOf("titled_checkbox", "titled_checkbox", "titled_checkbox", "titled_checkbox", "titled_checkbox"),
                intArrayOf(3, 4, 5, 6, 7),
                intArrayOf(2131558747, 2131558747, 2131558747, 2131558747, 2131558747)
            )
            // Three views found by id fill slots 9, 10 and 11; of these, only slot 9 is passed to
            // the base constructor.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362288, 9)
            sViewsWithIds.put(2131363186, 10)
            sViewsWithIds.put(2131362946, 11)
        }
    }
}
