/*
 * Holds the third-party login screen's provider list, action button, logo, title and subtitle,
 * with the login view model. The subclass implements setViewModel, and getViewModel reads back the
 * stored field, which is null until set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import thirdpartylogin.ThirdPartyLoginViewModel;

/** Base of the third-party login screen's binding (layout fragment_third_party_login). */
public abstract class ThirdPartyLoginBindingBase extends ViewDataBinding {
    public final RecyclerView providerList;
    public final TextView actionButton;
    public final View logo;
    public final TextView subtitle;
    public final TextView title;

    @Nullable protected ThirdPartyLoginViewModel viewModel;

    protected ThirdPartyLoginBindingBase(DataBindingComponent bindingComponent, View root, RecyclerView providerList, TextView actionButton, View logo, TextView subtitle, TextView title) {
        // Reserves one local field observer slot for the value the subclass observes.
        super(bindingComponent, root, 1);
        this.providerList = providerList;
        this.actionButton = actionButton;
        this.logo = logo;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Nullable
    public ThirdPartyLoginViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ThirdPartyLoginViewModel viewModel);
}
