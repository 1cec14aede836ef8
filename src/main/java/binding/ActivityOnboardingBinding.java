package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.NoVariablesBinding;

/** Binding of layout activity_onboarding: the onboarding host's root, with no variables. */
public class ActivityOnboardingBinding extends NoVariablesBinding {
    public ActivityOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
