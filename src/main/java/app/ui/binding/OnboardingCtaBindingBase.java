/*
 * Holds the onboarding call-to-action row's title view and the model shown in it, for a concrete
 * binding to fill. The model has a getter here but no setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.onboarding.OnboardingCtaModel;

/** Base of the onboarding call-to-action row's binding (layout item_onboarding_cta). */
public abstract class OnboardingCtaBindingBase extends ViewDataBinding {
    public final TextView titleView;

    @Nullable protected OnboardingCtaModel model;

    protected OnboardingCtaBindingBase(DataBindingComponent bindingComponent, View root, TextView titleView) {
        // A count of 0 means ViewDataBinding reserves no observable local field slots for this
        // binding.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
    }

    @Nullable
    public OnboardingCtaModel getModel() {
        return model;
    }
}
