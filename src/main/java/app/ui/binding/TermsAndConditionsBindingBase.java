/*
 * Holds the terms screen's five titled check boxes, loading button, agreement text and divider,
 * with the terms view model. The check boxes and the button are bindings of their own, so their
 * values are set through their own setters. The subclass implements setViewModel, and getViewModel
 * reads the stored field back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.onboarding.terms.TermsViewModel;

/**
 * Base of the terms screen's binding (layout fragment_terms_and_conditions): the five titled check
 * boxes in layout order, the Continue button, the agreement text.
 */
public abstract class TermsAndConditionsBindingBase extends ViewDataBinding {
    public final TitledCheckboxBinding fifthCheckbox;
    public final TitledCheckboxBinding fourthCheckbox;
    public final LoadingButtonBinding loadingButton;
    public final TextView termsText;
    public final View divider;
    public final TitledCheckboxBinding thirdCheckbox;
    public final TitledCheckboxBinding secondCheckbox;
    public final TitledCheckboxBinding firstCheckbox;

    @Nullable protected TermsViewModel viewModel;

    /**
     * Like the fields, the parameters run from the fifth check box down to the first, so a
     * subclass must pass them in that order or the boxes end up swapped.
     */
    protected TermsAndConditionsBindingBase(DataBindingComponent bindingComponent, View root, TitledCheckboxBinding fifthCheckbox, TitledCheckboxBinding fourthCheckbox, LoadingButtonBinding loadingButton, TextView termsText, View divider, TitledCheckboxBinding thirdCheckbox, TitledCheckboxBinding secondCheckbox, TitledCheckboxBinding firstCheckbox) {
        // Reserves thirteen local field observer slots for the values the subclass observes.
        super(bindingComponent, root, 13);
        this.fifthCheckbox = fifthCheckbox;
        this.fourthCheckbox = fourthCheckbox;
        this.loadingButton = loadingButton;
        this.termsText = termsText;
        this.divider = divider;
        this.thirdCheckbox = thirdCheckbox;
        this.secondCheckbox = secondCheckbox;
        this.firstCheckbox = firstCheckbox;
    }

    @Nullable
    public TermsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable TermsViewModel viewModel);
}
