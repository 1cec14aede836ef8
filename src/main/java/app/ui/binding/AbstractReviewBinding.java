/*
 * Base binding of the leave-a-review screen. The views are exposed as final fields, and
 * loadingBinding is the binding of the included loading button. A ReviewViewModel is passed in
 * through the abstract setViewModel and read back by getViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import review.ReviewViewModel;

/** Base of the leave-a-review screen's binding (layout fragment_leave_review). */
public abstract class AbstractReviewBinding extends ViewDataBinding {
    public final ConstraintLayout containerLayout;
    public final ImageButton yesButton;
    public final View divider;
    public final TextInputEditText descriptionInput;
    public final ImageButton noButton;
    /**
     * A nested binding for the included loading button layout, not a view itself.
     */
    public final LoadingButtonBinding loadingBinding;
    public final TextView titleText;

    @Nullable protected ReviewViewModel viewModel;

    protected AbstractReviewBinding(@Nullable DataBindingComponent bindingComponent, View root, ConstraintLayout containerLayout,
            ImageButton yesButton, View divider, TextInputEditText descriptionInput, ImageButton noButton,
            LoadingButtonBinding loadingBinding, TextView titleText) {
        // Five observed fields: enabled, the included button, description, visible and type.
        super(bindingComponent, root, 5);
        this.containerLayout = containerLayout;
        this.yesButton = yesButton;
        this.divider = divider;
        this.descriptionInput = descriptionInput;
        this.noButton = noButton;
        this.loadingBinding = loadingBinding;
        this.titleText = titleText;
    }

    /**
     * Abstract here; the subclass supplies how the model is stored and bound.
     */
    public abstract void setViewModel(@Nullable ReviewViewModel viewModel);

    @Nullable
    public ReviewViewModel getViewModel() {
        // Returns the protected field, which stays null until a subclass assigns it.
        return viewModel;
    }
}
