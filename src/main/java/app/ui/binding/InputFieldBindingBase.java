/*
 * Declares the validated text field's three views and the eight inputs a concrete subclass applies
 * to them: error flag, error text, text, hint, label, warning, input type and max length. Each
 * input is a nullable box, so null stands for not set; the subclass's setters decide how a null
 * shows. The 0 passed to ViewDataBinding means no observed fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Base of the validated text field's binding (layout validation_input). */
public abstract class InputFieldBindingBase extends ViewDataBinding {
    public final TextView helperText;
    public final EditText inputField;
    public final TextView labelText;

    /**
     * Boxed rather than boolean, so an unset flag is null, not false.
     */
    @Nullable protected Boolean showError;
    @Nullable protected String errorMessage;
    @Nullable protected String text;
    @Nullable protected String hint;
    @Nullable protected String label;
    @Nullable protected String warningMessage;
    /**
     * Boxed for the same reason; unboxing either into int without a null check throws on null.
     */
    @Nullable protected Integer inputType;
    @Nullable protected Integer maxLength;

    protected InputFieldBindingBase(DataBindingComponent bindingComponent, View root, TextView helperText,
                                    EditText inputField, TextView labelText) {
        super(bindingComponent, root, 0);
        this.helperText = helperText;
        this.inputField = inputField;
        this.labelText = labelText;
    }

    public abstract void setShowError(@Nullable Boolean showError);

    public abstract void setErrorMessage(@Nullable String errorMessage);

    public abstract void setText(@Nullable String text);

    public abstract void setInputType(@Nullable Integer inputType);

    public abstract void setHint(@Nullable String hint);

    public abstract void setLabel(@Nullable String label);

    public abstract void setMaxLength(@Nullable Integer maxLength);

    public abstract void setWarningMessage(@Nullable String warningMessage);
}
