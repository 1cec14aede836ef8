/*
 * Binds a choice dialog layout to a ChoiceDialogView: the view model's choiceTypes and choiceState
 * state flows and an onTextClicked callback drive the title, description, illustration, background
 * visibility and two included loading buttons. Setters and flow change callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and reapplies only the view groups whose mask matches. The bits are 0x1 for the primary
 * button, 0x2 for the choice types flow, 0x4 for the choice state flow, 0x8 for local field 3,
 * 0x10 for onTextClicked, 0x20 for the view model and 0x40 for a full rebind.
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
import app.choice.ChoiceDialogView
import app.choice.LoadingState
import app.binding.BindingAdapters
import button.ButtonStyle
import app.ui.html.HtmlTextAdapters
import com.google.android.material.imageview.ShapeableImageView
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType

/**
 * The bindings slots are cast by index: 0 is the root ConstraintLayout, 1 to 4 are the background,
 * illustration, title and description views, and 5 and 6 are the two loading buttons. Slot 7 is
 * the dialog card, which is mapped but not passed to the base class.
 */
class ChoiceDialogBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ChoiceDialogBaseBinding(bindingComponent, root, bindings[4] as TextView, bindings[1] as View, bindings[2] as ShapeableImageView, bindings[5] as LoadingButtonBinding, bindings[6] as LoadingButtonBinding, bindings[3] as TextView){

    /**
     * Maps eight slots from root using the include and id tables below, then hands the filled
     * array to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds))

    companion object {
        // the two loading buttons are included layouts; the scroll view has an id but no expressions
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes = ViewDataBinding.IncludedLayouts(8)
            // Both includes sit under the root view at index 0 and fill slots 5 and 6 with
            // LoadingButtonBinding instances.
            sIncludes.setIncludes(0, arrayOf("loading_button", "loading_button"), intArrayOf(5, 6), intArrayOf(R.layout.loading_button, R.layout.loading_button))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.dialog_card, 7)
        }
    }

    /**
     * Handlers are created once and kept across passes; each pass only points them at the current
     * view model.
     */
    private var mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0: PrimaryButtonClickHandler? = null
    private var mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0: SecondaryButtonClickHandler? = null
    // 0x40 marks a full rebind
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout

    init {
        descriptionView.setTag(null)
        backgroundView.setTag(null)
        illustrationView.setTag(null)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        // Registers the included button bindings as children of this binding.
        setContainedBinding(primaryButton)
        setContainedBinding(secondaryButton)
        titleView.setTag(null)
        setRootTag(root)
        // Schedules the first pass; 0x40 satisfies every mask used in executeBindings.
        invalidateAll()
    }

    /**
     * Click target for the primary button. bind returns null for a null view model, so the button
     * is left without a click action; invoke relies on bind having received a non-null view model.
     */
    class PrimaryButtonClickHandler : () -> Unit {
        private var value: ChoiceDialogView? = null
        fun bind(value: ChoiceDialogView?) : PrimaryButtonClickHandler?{
            this.value = value
            return  if (value == null) null else this
        }
        override fun invoke(){
            this.value!!.onPrimaryButtonClicked()
        }
    }
    /**
     * Same contract as PrimaryButtonClickHandler, forwarding to onSecondaryButtonClicked.
     */
    class SecondaryButtonClickHandler : () -> Unit {
        private var value: ChoiceDialogView? = null
        fun bind(value: ChoiceDialogView?) : SecondaryButtonClickHandler?{
            this.value = value
            return  if (value == null) null else this
        }
        override fun invoke(){
            this.value!!.onSecondaryButtonClicked()
        }
    }

    override fun executeBindings(){
        // Reads and clears the flags in one locked step, so a bit set by another thread during
        // this pass stays set for the next pass and is not lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val onTextClicked = mOnTextClicked
        val viewModel = mViewModel
        // 0x72 joins the full, view model, onTextClicked and choice types bits. For example, flags
        // of 0x4 alone give 0, so a loading-state emission does not rebuild the description.
        val choiceChanged = 0x72L and dirtyFlags
        var choice: ChoiceType?
        var illustrationRes: Int?
        var title: Int
        var isCancellable: Boolean
        var primaryButtonStyle: ButtonStyle?
        var primaryButtonClickHandler: PrimaryButtonClickHandler?
        var secondaryButtonClickHandler: SecondaryButtonClickHandler?
        var isPrimaryButtonLoading = false
        var isSecondaryButtonLoading = false

        // When no bit that feeds a computed value is set, every local value falls back to its
        // empty default in the outer else branch.
        if ((dirtyFlags and 0x76L) != 0L) {
            if (choiceChanged != 0L) {
                val choiceFlow = viewModel?.choiceTypes
                // Observes the flow under local field id 1; its emissions reach onFieldChange and
                // set 0x2 through onChangeValueGetChoiceTypes.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, choiceFlow)
                choice = choiceFlow?.value
                // For example, an onTextClicked change alone (0x10) reads the flow but takes the
                // else branch. Those values are only applied under 0x62, so the defaults are never
                // shown.
                if ((dirtyFlags and 0x62L) != 0L && choice != null) {
                    illustrationRes = choice.illustrationRes
                    title = choice.title
                    isCancellable = choice.isCancellable
                    primaryButtonStyle = choice.primaryButtonStyle
                } else {
                    illustrationRes = null
                    primaryButtonStyle = null
                    title = 0
                    isCancellable = false
                }
            } else {
                choice = null
                illustrationRes = null
                primaryButtonStyle = null
                title = 0
                isCancellable = false
            }

            if ((dirtyFlags and 0x64L) != 0L) {
                val loadingStateFlow = viewModel?.choiceState
                // Observes the flow under local field id 2; its emissions set 0x4 through
                // onChangeValueGetChoiceState.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, loadingStateFlow)
                val loadingState = loadingStateFlow?.value
                // Both flags come from one state value, so at most one button shows loading, and a
                // null state clears both.
                isSecondaryButtonLoading = loadingState == LoadingState.SECONDARY_BUTTON_LOADING
                isPrimaryButtonLoading = loadingState == LoadingState.PRIMARY_BUTTON_LOADING
            }
            // Handlers depend only on the view model and full-rebind bits. With no view model,
            // both handlers are null, which clears the buttons' click actions.
            if (((dirtyFlags and 0x60L) != 0L) && (viewModel != null)) {
                var primaryHandler = mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0
                if (primaryHandler == null) {
                    primaryHandler = PrimaryButtonClickHandler()
                    mViewModelOnPrimaryButtonClickedKotlinJvmFunctionsFunction0 = primaryHandler
                }
                primaryButtonClickHandler = primaryHandler.bind(viewModel)
                var secondaryHandler = mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0
                if (secondaryHandler == null) {
                    secondaryHandler = SecondaryButtonClickHandler()
                    mViewModelOnSecondaryButtonClickedKotlinJvmFunctionsFunction0 = secondaryHandler
                }
                secondaryButtonClickHandler = secondaryHandler.bind(viewModel)
            } else {
                primaryButtonClickHandler = null
                secondaryButtonClickHandler = null
            }
        } else {
            illustrationRes = null
            choice = null
            primaryButtonStyle = null
            primaryButtonClickHandler = null
            secondaryButtonClickHandler = null
            title = 0
            isCancellable = false
        }
        if (choiceChanged != 0L) {
            // an HTML description wins over the plain one
            val htmlDescriptionRes = choice!!.htmlDescriptionRes
            if (htmlDescriptionRes != null) {
                val html = descriptionView.context.getString(htmlDescriptionRes)
                HtmlTextAdapters.setHtmlText(descriptionView, html, 2131099682, onTextClicked!!)
            } else {
                val description = choice.description()
                // description() yields either a literal String or a string resource id; an Int is
                // resolved through the description view's context, and any other type throws.
                val text: String = when (description) {
                    is String -> description
                    is Int -> descriptionView.context.getString(description)
                    else -> throw IllegalArgumentException("Can't use type " + description!!.javaClass.toString())
                }
                descriptionView.setText(text)
            }
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            // The background is shown or hidden according to the choice's isCancellable value.
            BindingAdapters.setViewVisibility(this@ChoiceDialogBinding.backgroundView, isCancellable)
            val illustration = choice!!.illustrationRes
            if (illustration != null) {
                this@ChoiceDialogBinding.illustrationView.setImageResource(illustration)
            }
            BindingAdapters.bindImageRes(this@ChoiceDialogBinding.illustrationView, illustrationRes)
            this@ChoiceDialogBinding.primaryButton.setButtonStyle(primaryButtonStyle)
            this@ChoiceDialogBinding.titleView.setText(title)
        }
        // These button settings are constant, so they are applied only on a full rebind.
        if ((dirtyFlags and 0x40L) != 0L) {
            this@ChoiceDialogBinding.primaryButton.setIsEnabled(true)
            this@ChoiceDialogBinding.secondaryButton.setIsEnabled(true)
            this@ChoiceDialogBinding.secondaryButton.setButtonStyle(ButtonStyle.SECONDARY)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            this@ChoiceDialogBinding.primaryButton.setLoadingState(isPrimaryButtonLoading)
            this@ChoiceDialogBinding.secondaryButton.setLoadingState(isSecondaryButtonLoading)
        }
        // Handlers are reapplied on a view model change or a full rebind, not on flow emissions.
        if ((dirtyFlags and 0x60L) != 0L) {
            this@ChoiceDialogBinding.primaryButton.setButtonOnClick(primaryButtonClickHandler)
            this@ChoiceDialogBinding.secondaryButton.setButtonOnClick(secondaryButtonClickHandler)
        }
        // Runs the buttons' own pending bindings now, so the setters applied above take effect
        // within this pass.
        ViewDataBinding.executeBindingsOn(this@ChoiceDialogBinding.primaryButton)
        ViewDataBinding.executeBindingsOn(this@ChoiceDialogBinding.secondaryButton)
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x40 alone already covers every mask.
            mDirtyFlags = 64L
        }
        this.primaryButton.invalidateAll()
        this.secondaryButton.invalidateAll()
        requestRebind()
    }

    /**
     * Reports pending work if this binding or either included button still has unapplied changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.primaryButton.hasPendingBindings()) {
            return true
        }
        return if (this.secondaryButton.hasPendingBindings()) {
            true
        } else false
    }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        return false
    }

    /**
     * Passes the owner on so that both buttons observe under the same lifecycle as this binding's
     * flow registrations.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.primaryButton.setLifecycleOwner(lifecycleOwner)
        this.secondaryButton.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Dispatches by the local field id used at registration: 0 is the primary button, 1 the choice
     * types flow, 2 the choice state flow, and 3 sets 0x8. Only fieldId 0 counts as a change, and
     * returning true means a rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangePrimaryButton(fieldId)
            1 -> return onChangeValueGetChoiceTypes(fieldId)
            2 -> return onChangeValueGetChoiceState(fieldId)
            3 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    fun onChangeValueGetChoiceTypes(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    fun onChangeValueGetChoiceState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    fun onChangePrimaryButton(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    /**
     * Sets 0x10, which feeds choiceChanged, so the next pass rebuilds the description with the new
     * callback.
     */
    override fun setOnTextClicked(onTextClicked: ((String) -> Unit)?) {
        this.mOnTextClicked = onTextClicked
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(36)
        requestRebind()
    }
    /**
     * Sets 0x20, which appears in every mask except the full-rebind-only one. A new view model
     * therefore recomputes all bound values, re-registers both flows and rebinds the click
     * handlers.
     */
    override fun setViewModel(viewModel: ChoiceDialogView?) {
        this.mViewModel = viewModel
        synchronized(this){
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }

}
