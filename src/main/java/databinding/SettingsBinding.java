package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.NoVariablesBinding;

/** Binding of layout activity_settings: the settings host's root, with no variables. */
public class SettingsBinding extends NoVariablesBinding {
    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
