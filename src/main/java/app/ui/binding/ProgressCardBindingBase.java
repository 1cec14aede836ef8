/*
 * Holds a card's label and description views and the values shown in them. The concrete binding
 * implements the abstract setters, and plain getters read the protected fields. getVisible reads
 * mRealVisible. Nothing here writes the three fields, so each getter returns null until a subclass
 * sets it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The base of the app-feedback card's binding (item_app_feedback): its label and description, and whether its layer shows. */
public abstract class ProgressCardBindingBase extends ViewDataBinding {
    public final TextView labelText;
    public final TextView descriptionText;
    protected String mDescription;
    protected String mLabel;
    protected Boolean mRealVisible;

    protected ProgressCardBindingBase(DataBindingComponent bindingComponent, View root, TextView labelText, TextView descriptionText) {
        super(bindingComponent, root, 0);
        this.labelText = labelText;
        this.descriptionText = descriptionText;
    }

    public abstract void setDescription(String description);

    public abstract void setVisible(Boolean visible);

    public abstract void setLabel(String label);

    public String getDescription() {
        return mDescription;
    }

    public String getLabel() {
        return mLabel;
    }

    public Boolean getVisible() {
        return mRealVisible;
    }
}
