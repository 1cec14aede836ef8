package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.NoVariablesBinding;

/** Binding of layout activity_shop: the shop host's root around its navigation host, with no variables. */
public class ActivityShopBinding extends NoVariablesBinding {
    public ActivityShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
