/*
 * Binds a labelled text input with a helper line and an underline from eight nullable values set
 * through typed setters. Each setter stores its value, ORs its own dirty bit (input type 0x1, text
 * 0x2, max length 0x4, show error 0x8, label 0x10, hint 0x20, error 0x40, warning 0x80), notifies
 * the property and requests a rebind. invalidateAll sets 0x100, which every mask in
 * executeBindings includes. executeBindings clears the flags once and updates only the views whose
 * inputs changed. The helper line shows a warning, an error or the plain text in that order of
 * precedence, and the underline is visible only while a warning or error is set.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.compat.ResourceCompat
import app.ui.adapters.TextBindingAdapter
import app.ui.view.ViewExtensions

class InputFieldBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : InputFieldBindingBase(bindingComponent, root, bindings[3] as TextView, bindings[2] as EditText, bindings[1] as TextView) {
    /**
     * The initial -1 marks every bit dirty until init replaces it with the full-rebind bit 0x100.
     */
    private var mDirtyFlags: Long = -1L
    private val inputContainer: ConstraintLayout
    private val inputUnderline: View

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
    )

    /**
     * Reports true while any setter or invalidateAll has left a bit that executeBindings has not
     * yet consumed.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }

        return true
    }

    override fun setShowError(ShowError: Boolean?) {
        this.showError = ShowError
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }

        notifyPropertyChanged(5)
        requestRebind()
    }

    override fun setErrorMessage(ErrorMessage: String?) {
        this.errorMessage = ErrorMessage
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }

        notifyPropertyChanged(14)
        requestRebind()
    }

    override fun setText(Text: String?) {
        this.text = Text
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }

        notifyPropertyChanged(4)
        requestRebind()
    }

    override fun setInputType(InputType: Int?) {
        this.inputType = InputType
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }

        notifyPropertyChanged(20)
        requestRebind()
    }

    override fun setHint(Hint: String?) {
        this.hint = Hint
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }

        notifyPropertyChanged(19)
        requestRebind()
    }

    override fun setLabel(Label: String?) {
        this.label = Label
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }

        notifyPropertyChanged(52)
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }

        requestRebind()
    }

    /**
     * No observable field is registered, so no change ever arrives here.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Every input arrives through its typed setter, so this returns false for all ids.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    override fun setMaxLength(MaxLength: Int?) {
        this.maxLength = MaxLength
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }

        notifyPropertyChanged(29)
        requestRebind()
    }

    override fun setWarningMessage(WarningMessage: String?) {
        this.warningMessage = WarningMessage
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }

        notifyPropertyChanged(57)
        requestRebind()
    }

    public override fun executeBindings() {
        // Flags are taken and cleared under the lock, so a setter running during this pass leaves
        // its bit for the next pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }

        // Values are read into locals once, so every block below works from the same snapshot.
        val inputType = this.inputType
        var text = this.text
        val maxLength = this.maxLength
        val showError = this.showError
        val label = this.label
        val hint = this.hint
        val errorMessage = this.errorMessage
        val warningMessage = this.warningMessage
        val inputTypeFlags = dirtyFlags and 0x101L
        // safeUnbox turns a null boxed value into 0 or false. For example, a null max length
        // becomes 0 and a null show-error becomes false.
        val inputTypeValue = if (inputTypeFlags != 0L) ViewDataBinding.safeUnbox(inputType) else 0
        // 0x1c2 combines the text, error, warning and full-rebind bits, since any of them can
        // change which message the helper line shows.
        val messageFlags = dirtyFlags and 0x1c2L
        val maxLengthFlags = dirtyFlags and 0x104L
        val maxLengthValue = if (maxLengthFlags != 0L) ViewDataBinding.safeUnbox(maxLength) else 0
        val showErrorFlags = dirtyFlags and 0x108L
        val showErrorValue = if (showErrorFlags != 0L) ViewDataBinding.safeUnbox(showError) else false
        val labelFlags = dirtyFlags and 0x110L
        val hintFlags = dirtyFlags and 0x120L
        // Helper-line visibility follows show error alone, independent of whether any message is
        // set.
        if (showErrorFlags != 0L) {
            ViewExtensions.shownIf(helperText, showErrorValue)
        }

        var drawable: Drawable? = null
        if (messageFlags != 0L) {
            // A warning takes precedence over an error; otherwise the plain text is shown
            if (warningMessage != null) {
                helperText.setTextColor(ResourceCompat.getColor(helperText.context, 2131099864))
                text = warningMessage
            } else if (errorMessage != null) {
                helperText.setTextColor(ResourceCompat.getColor(helperText.context, 2131099837))
                text = errorMessage
            }
            // With neither message set, the text value is shown in the helper line, not in the
            // input field.
            helperText.setText(text)
        }

        if (hintFlags != 0L) {
            inputField.setHint(hint)
        }

        // setInputType runs only when the input-type or full-rebind bit is dirty and the build SDK
        // check passes.
        if (inputTypeFlags != 0L && ViewDataBinding.getBuildSdkInt() >= 3) {
            inputField.setInputType(inputTypeValue)
        }

        if (maxLengthFlags != 0L) {
            // Replace an existing length filter or append a new one
            val existingFilters: Array<InputFilter?>? = inputField.filters
            val filters: Array<InputFilter?>
            if (existingFilters != null) {
                var result: Array<InputFilter?> = existingFilters
                var index = 0
                // Walks the filters once. The first LengthFilter found is replaced in place when
                // its max differs, and the loop stops. Reaching the end without one copies the
                // array one slot longer with the new filter last. For example, [A,
                // LengthFilter(10)] with max 20 becomes [A, LengthFilter(20)] in the same array,
                // while [A] becomes a new [A, LengthFilter(20)].
                while (true) {
                    if (index >= existingFilters.size) {
                        val length = existingFilters.size
                        val extendedFilters = arrayOfNulls<InputFilter>(length + 1)
                        System.arraycopy(existingFilters, 0, extendedFilters, 0, existingFilters.size)
                        extendedFilters[length] = InputFilter.LengthFilter(maxLengthValue)
                        result = extendedFilters
                        break
                    }
                    val filter = existingFilters[index]
                    if (filter is InputFilter.LengthFilter) {
                        if (filter.max != maxLengthValue) {
                            // Writes into the array returned by getFilters, which result still
                            // points to, so setFilters receives the edited array.
                            existingFilters[index] = InputFilter.LengthFilter(maxLengthValue)
                        }
                        break
                    }
                    index++
                }
                filters = result
            } else {
                // With no filter array, the length filter becomes the only filter.
                filters = arrayOf<InputFilter?>(InputFilter.LengthFilter(maxLengthValue))
            }
            inputField.setFilters(filters)
        }

        // 0x1c0 leaves out the text bit, so plain text never changes the underline. A warning
        // again wins over an error. With neither set, the background is cleared to null and the
        // underline is GONE.
        if ((dirtyFlags and 0x1c0L) != 0L) {
            if (warningMessage != null) {
                drawable = ResourceCompat.getDrawable(inputUnderline.context, 2131232079)
            } else if (errorMessage != null) {
                drawable = ResourceCompat.getDrawable(inputUnderline.context, 2131232078)
            }
            inputUnderline.setBackground(drawable)
            inputUnderline.setVisibility(if (errorMessage == null && warningMessage == null) View.GONE else View.VISIBLE)
        }

        if (labelFlags != 0L) {
            // The label goes through TextBindingAdapter rather than a direct setText.
            TextBindingAdapter.setText(labelText, label)
        }
    }

    /**
     * Each bound view's tag is cleared and the root tagged before invalidateAll, so the first pass
     * binds every view.
     */
    init {
        helperText.setTag(null)
        inputField.setTag(null)
        inputContainer = bindings[0] as ConstraintLayout
        inputContainer.setTag(null)
        inputUnderline = bindings[4] as View
        inputUnderline.setTag(null)
        labelText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
