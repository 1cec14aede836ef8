/*
 * Binds a speech-and-text input layout to a SpeechInputViewModel and sends user actions back to
 * it. Each view-model state flow is registered under a local field id from 0 to 8, and each id
 * owns one bit of a dirty mask. When a flow changes, its bit is set and a rebind is requested.
 * executeBindings then updates only the views whose bits are set. Bit 0x200 marks a new view model
 * and bit 0x400 marks a full invalidate; both are in every mask, so either one refreshes
 * everything. Clicks, the keyboard send action and text edits reach the view model through the
 * numbered callbacks and the inverse text listener.
 */
package app.ui.binding

import android.text.InputFilter
import android.text.InputType
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import bindingadapters.StyleBindingAdapters
import adapters.ViewBindingAdapters
import action.ActionListener
import callback.ClickListener
import app.choice.SelectionChangedListener
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.feature.user_input.SelectionAwareEditText
import button.ButtonStyle
import userinput.EditorActionListener
import userinput.HintType
import userinput.InteractionState
import userinput.SpeechInputBindingHelper
import userinput.SpeechInputViewModel
import userinput.SubmitButtonState
import userinput.TextInsertClickListener
import userinput.TextInsertFocusListener

class SpeechInputBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    SpeechInputBindingBase(
        bindingComponent,
        root,
        bindings[2] as FrameLayout,
        bindings[4] as ImageButton,
        bindings[8] as View,
        bindings[5] as LottieAnimationView,
        bindings[3] as ImageButton,
        bindings[7] as ImageView,
        bindings[6] as LinearLayout,
        bindings[9] as RecyclerView,
        bindings[1] as SelectionAwareEditText
    ),
    ClickListener.ClickHandler,
    ActionListener.ActionHandler {

    // Two-way binding: pushes the edited text back into the view model
    private val textInputandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        // Runs on each edit through the text watcher installed in the one-time setup block. If
        // there is no view model, or its userInputText is null, the typed text is dropped.
        // Otherwise writing the flow changes field 7, which sets bit 0x80 and rebinds the same
        // text into the views.
        override fun onChange() {
            val text = textInput.text.toString()
            val viewModel = mViewModel
            if (viewModel != null) {
                val inputTextFlow = viewModel.userInputText
                if (inputTextFlow != null) {
                    inputTextFlow.value = text
                }
            }
        }
    }
    /**
     * Bits 0x1 to 0x100 belong to local fields 0 to 8, 0x200 to the view model and 0x400 to a full
     * invalidate. The -1 start value is replaced by invalidateAll at the end of init.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout
    /**
     * These listeners carry the source ids that onClick(sourceId) and onClick() dispatch on. They
     * are built once and reused on every rebind.
     */
    private val mCallback62: View.OnClickListener
    private val mCallback60: () -> Unit
    private val mCallback63: View.OnClickListener
    private val mCallback61: View.OnClickListener

    init {
        // Tags left by layout inflation are cleared once the views are mapped into the binding.
        this.inputContainer.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        this.speechButton.tag = null
        this.speechLoadingAnimation.tag = null
        this.submitButton.tag = null
        this.toggleButton.tag = null
        this.actionContainer.tag = null
        this.textInput.tag = null
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root)
        // The ids 2, 3 and 4 must match the branches in onClick(sourceId). Id 1 belongs to the
        // editor action and reaches onClick().
        mCallback62 = ClickListener(this, 3)
        mCallback60 = ActionListener(this, 1)
        mCallback63 = ClickListener(this, 4)
        mCallback61 = ClickListener(this, 2)
        // Sets only bit 0x400, so the first pass runs every branch, including the one-time
        // listener setup.
        invalidateAll()
    }

    /**
     * mapBindings fills ten slots, indices 0 to 9, which the primary constructor casts to their
     * view types. Slots 8 and 9 come from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds)
    )

    /**
     * Returns false for every id, so the view model can be set only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x200 is in every mask in executeBindings, so the next pass re-reads and re-registers
     * every flow of the new view model. It also rebuilds the view-model listeners. Observers are
     * notified under property id 58.
     */
    override fun setViewModel(viewModel: SpeechInputViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(58)
        requestRebind()
    }

    /**
     * Each onChange handler is reached from onFieldChange. Only fieldId 0, a change of the whole
     * value, marks its bit and returns true; any other id returns false and marks nothing.
     */
    fun onChangeMaxLength(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    fun onChangeHintType(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    fun onChangeInteractionState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    fun onChangeCursorVisible(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onChangeSubmitState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    fun onChangeIconState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    fun onChangeSpeechButtonState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    fun onChangeInputText(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * Ids 2, 3 and 4 come from the three click listeners built in init. Any other id, or a null
     * view model, does nothing.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            2 -> mViewModel?.onInputContainerClick()
            3 -> mViewModel?.onSubmitButtonClicked()
            4 -> mViewModel?.toggleSpecialCharactersUpperCase()
        }
    }

    /**
     * The keyboard send action and the submit button both end in onSubmitButtonClicked.
     */
    override fun onClick() {
        mViewModel?.onSubmitButtonClicked()
    }

    /**
     * The mask is copied and cleared under the lock. A flow change that arrives during this pass
     * therefore sets a fresh bit and causes another pass instead of being lost.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var hintText: String? = null
        var interactionState: InteractionState? = null
        var speechButtonState: SubmitButtonState? = null
        var submitButtonState: SubmitButtonState? = null
        var maxLength: Int? = null
        var cursorVisible = false
        var hintType: HintType? = null
        var iconChecked = false
        var inputText: String? = null
        var actionsVisible = false
        // 0x7ff covers all eleven bits. Each inner mask is one field bit plus 0x600, so a new view
        // model or a full invalidate reads every flow.
        if ((dirtyFlags and 0x7ffL) != 0L) {
            // Both flows are read together because the speech button's enabled state depends on
            // both. For example, a change of field 0 alone (0x1) still matches 0x605 and re-reads
            // the speech state.
            if ((dirtyFlags and 0x605L) != 0L) {
                val interactionStateFlow = viewModel?.interactionState
                val speechBtnStateFlow = viewModel?.srButtonState
                // Re-registering under the same local id used by onFieldChange keeps each flow
                // mapped to its own dirty bit. A null flow is still passed to the registration
                // call.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, interactionStateFlow)
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, speechBtnStateFlow)
                interactionState = interactionStateFlow?.value
                speechButtonState = speechBtnStateFlow?.value
            }
            if ((dirtyFlags and 0x602L) != 0L) {
                val submitBtnStateFlow = viewModel?.sendButtonState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, submitBtnStateFlow)
                submitButtonState = submitBtnStateFlow?.value
            }
            if ((dirtyFlags and 0x608L) != 0L) {
                val maxLengthFlow = viewModel?.characterLimit
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, maxLengthFlow)
                maxLength = maxLengthFlow?.value
            }
            if ((dirtyFlags and 0x610L) != 0L) {
                val cursorVisibleFlow = viewModel?.isCursorVisible
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, cursorVisibleFlow)
                // A null flow or a null value gives false.
                cursorVisible = safeUnbox(cursorVisibleFlow?.value)
            }
            if ((dirtyFlags and 0x620L) != 0L) {
                val hintTypeFlow = viewModel?.inputHintType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, hintTypeFlow)
                hintType = hintTypeFlow?.value
            }
            if ((dirtyFlags and 0x640L) != 0L) {
                val iconStateFlow = viewModel?.specialCharactersAreUpperCase
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, iconStateFlow)
                iconChecked = safeUnbox(iconStateFlow?.value)
            }
            if ((dirtyFlags and 0x680L) != 0L) {
                val inputTextFlow = viewModel?.userInputText
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, inputTextFlow)
                inputText = inputTextFlow?.value
            }
            if ((dirtyFlags and 0x700L) != 0L) {
                val actionsVisibleFlow = viewModel?.shouldShowSpecialCharacters
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, actionsVisibleFlow)
                actionsVisible = safeUnbox(actionsVisibleFlow?.value)
            }
        }
        // One-time setup done on the first binding pass
        if ((dirtyFlags and 0x400L) != 0L) {
            this.inputContainer.setOnClickListener(mCallback61)
            StyleBindingAdapters.setStyle(this.speechLoadingAnimation, ButtonStyle.GREY)
            this.submitButton.setOnClickListener(mCallback62)
            this.toggleButton.setOnClickListener(mCallback63)
            SpeechInputBindingHelper.setUpTextInput(this.textInput)
            // The send action pairs with the EditorActionListener below, which routes to onSubmitButtonClicked.
            this.textInput.imeOptions = EditorInfo.IME_ACTION_SEND
            this.textInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            this.textInput.setOnEditorActionListener(EditorActionListener(this.textInput, mCallback60))
            TextViewBindingAdapter.setTextWatcher(this.textInput, null, null, null, textInputandroidTextAttrChanged)
        }
        if ((dirtyFlags and 0x680L) != 0L) {
            // The same text goes both to the container adapter and to the edit field. The field's
            // own edits come back here through field 7.
            ViewBindingAdapters.bindText(this.inputContainer, inputText)
            TextViewBindingAdapter.setText(this.textInput, inputText)
        }
        if ((dirtyFlags and 0x605L) != 0L) {
            val context = this.speechButton.context
            // Any state other than SR_STARTED or SR_LOADING, including null, falls to the default
            // drawable.
            val backgroundRes = when (speechButtonState) {
                SubmitButtonState.SR_STARTED -> 2131231995
                SubmitButtonState.SR_LOADING -> 2131231994
                else -> 2131231165
            }
            this.speechButton.background = AppCompatResources.getDrawable(context, backgroundRes)
            // Enabled only when interaction is ENABLED and speech is not loading. For example,
            // ENABLED with SR_STARTED is enabled, and ENABLED with SR_LOADING is disabled. A null
            // interaction state always disables the button.
            this.speechButton.isEnabled = interactionState == InteractionState.ENABLED &&
                speechButtonState != SubmitButtonState.SR_LOADING
        }
        if ((dirtyFlags and 0x604L) != 0L) {
            // Mask 0x604 is a subset of 0x605, so speechButtonState has already been read whenever
            // this branch runs.
            this.speechLoadingAnimation.visibility =
                if (speechButtonState == SubmitButtonState.SR_LOADING) View.VISIBLE else View.GONE
        }
        if ((dirtyFlags and 0x602L) != 0L) {
            // The submit button keeps its previous look while speech recognition is idle
            if (submitButtonState != SubmitButtonState.SR_IDLE) {
                val context = this.submitButton.context
                val backgroundRes = when (submitButtonState) {
                    SubmitButtonState.SUBMIT_DISABLED -> 2131232041
                    SubmitButtonState.SUBMIT -> 2131232040
                    SubmitButtonState.SEND_DISABLED -> 2131232012
                    else -> 2131232011
                }
                this.submitButton.background = AppCompatResources.getDrawable(context, backgroundRes)
                // Only the two disabled states turn the button off. SUBMIT and every other
                // non-idle state leave it clickable.
                this.submitButton.isEnabled = submitButtonState != SubmitButtonState.SUBMIT_DISABLED &&
                    submitButtonState != SubmitButtonState.SEND_DISABLED
            }
        }
        if ((dirtyFlags and 0x640L) != 0L) {
            // The toggle icon follows specialCharactersAreUpperCase, and a null value counts as
            // false.
            this.toggleButton.setImageResource(if (iconChecked) 2131232015 else 2131232016)
        }
        if ((dirtyFlags and 0x700L) != 0L) {
            // A null or false shouldShowSpecialCharacters hides the action container.
            ViewBindingAdapters.setVisible(this.actionContainer, actionsVisible)
        }
        if ((dirtyFlags and 0x620L) != 0L) {
            // A null hint type leaves hintText null, which clears the hint.
            when (hintType) {
                HintType.TYPE_ANSWER -> hintText = this.textInput.context.getString(2132017560)
                HintType.SR_LISTENING -> hintText = this.textInput.context.getString(2132017561)
                null -> Unit
            }
            this.textInput.hint = hintText
        }
        if ((dirtyFlags and 0x610L) != 0L) {
            // A null cursor flag becomes false and hides the cursor.
            this.textInput.setCursorVisible(cursorVisible)
        }
        if ((dirtyFlags and 0x608L) != 0L) {
            // A null limit keeps whatever filters the field already has. A non-null limit replaces
            // the whole filter array with a single length filter.
            if (maxLength != null) {
                this.textInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
        }
        if ((dirtyFlags and 0x601L) != 0L) {
            // Only DISABLED turns the field off. ENABLED, other states and null all leave it
            // enabled.
            this.textInput.isEnabled = interactionState != InteractionState.DISABLED
        }
        // These listeners are rebuilt only when the view model changes or on a full invalidate, so
        // they hold the current view model whenever one is set.
        if ((dirtyFlags and 0x600L) != 0L && viewModel != null) {
            // Click, focus and selection changes on the field are handed to the view model
            // together with the field itself. The selection listener is built with the fixed
            // argument 1.
            this.textInput.setOnClickListener(TextInsertClickListener(viewModel, this.textInput))
            this.textInput.setOnFocusChangeListener(TextInsertFocusListener(viewModel, this.textInput))
            this.textInput.setOnSelectionChangedListener(SelectionChangedListener(viewModel, 1))
        }
    }

    /**
     * True while any dirty bit is set, including the initial 0x400 and bits set by flow changes
     * that are not yet bound.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites rather than ORs the mask. Dropping the pending bits is harmless because 0x400
     * matches every mask and re-runs the one-time setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1024
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot passed to updateStateFlowRegistration, so each flow is routed to
     * its own handler. An unknown slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, changedObject: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeInteractionState(fieldId)
            }

            1 -> {
                return onChangeSubmitState(fieldId)
            }

            2 -> {
                return onChangeSpeechButtonState(fieldId)
            }

            3 -> {
                return onChangeMaxLength(fieldId)
            }

            4 -> {
                return onChangeCursorVisible(fieldId)
            }

            5 -> {
                return onChangeHintType(fieldId)
            }

            6 -> {
                return onChangeIconState(fieldId)
            }

            7 -> {
                return onChangeInputText(fieldId)
            }

            8 -> {
                // Slot 8 has no named handler. It sets bit 0x100, the bit the actions-visibility
                // branch checks.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                        return true
                    }
                }
            }
        }
        return false
    }

    companion object {
        /**
         * The layout has no included layouts.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds = SparseIntArray()

        // Views that have ids but no bindings
        init {
            // The value is the index in the bindings array, so these two ids fill slots 8 and 9.
            sViewsWithIds.put(2131362901, 8)
            sViewsWithIds.put(2131363034, 9)
        }
    }
}
