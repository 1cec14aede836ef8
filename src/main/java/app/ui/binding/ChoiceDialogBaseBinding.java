/*
 * Base binding of the choice dialog. The description, background, illustration and title views are
 * exposed as fields, along with two loading buttons. It also holds a text-click callback and a
 * ChoiceDialogView model that subclasses store.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.choice.ChoiceDialogView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Base of the choice dialog's binding (layout fragment_choice). */
public abstract class ChoiceDialogBaseBinding extends ViewDataBinding {
    public final TextView descriptionView;
    public final View backgroundView;
    public final ShapeableImageView illustrationView;
    /**
     * primaryButton and secondaryButton are bindings of included loading-button layouts, not
     * views.
     */
    public final LoadingButtonBinding primaryButton;
    public final LoadingButtonBinding secondaryButton;
    public final TextView titleView;

    /**
     * Receives a String when text is clicked; Function1 and Unit are Kotlin's function types as
     * seen from Java.
     */
    @Nullable protected Function1<String, Unit> mOnTextClicked;
    @Nullable protected ChoiceDialogView mViewModel;

    protected ChoiceDialogBaseBinding(DataBindingComponent bindingComponent, View root, TextView descriptionView, View backgroundView, ShapeableImageView illustrationView, LoadingButtonBinding primaryButton, LoadingButtonBinding secondaryButton, TextView titleView) {
        // Four observable local fields can trigger a rebind when they change.
        super(bindingComponent, root, 4);
        this.descriptionView = descriptionView;
        this.backgroundView = backgroundView;
        this.illustrationView = illustrationView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
    }

    @Nullable
    public ChoiceDialogView getViewModel() {
        // Null until a subclass assigns mViewModel.
        return mViewModel;
    }

    public abstract void setOnTextClicked(@Nullable Function1<String, Unit> onTextClicked);

    public abstract void setViewModel(@Nullable ChoiceDialogView viewModel);
}
