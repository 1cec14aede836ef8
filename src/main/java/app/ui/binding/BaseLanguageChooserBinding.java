/*
 * Base binding of the language chooser. Its title, subtitle, list and loading button are exposed
 * as fields. It also holds a LanguageChooserViewModel that subclasses store and getViewModel
 * returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.LanguageChooserViewModel;

/** Base of the language chooser's binding (layout fragment_language_chooser). */
public abstract class BaseLanguageChooserBinding extends ViewDataBinding {
    public final View subtitleSpace;
    /**
     * Binding of the included loading button layout, not a view itself.
     */
    public final LoadingButtonBinding loadingButton;
    public final RecyclerView recyclerView;
    public final TextView subtitleView;
    public final TextView titleView;

    @Nullable protected LanguageChooserViewModel viewModel;

    protected BaseLanguageChooserBinding(DataBindingComponent bindingComponent, View root, View subtitleSpace,
            LoadingButtonBinding loadingButton, RecyclerView recyclerView, TextView subtitleView, TextView titleView) {
        // Four observable local fields are tracked, so changes to them schedule a rebind.
        super(bindingComponent, root, 4);
        this.subtitleSpace = subtitleSpace;
        this.loadingButton = loadingButton;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Nullable
    public LanguageChooserViewModel getViewModel() {
        // Null until a subclass assigns viewModel.
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LanguageChooserViewModel viewModel);
}
