/*
 * Holds a recycler list and a custom button, with the button list view model bound to them. The
 * subclass passes both views in and implements setViewModel. getViewModel reads the protected
 * field back.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.custom_view.button.CustomButton;

import buttonlist.ButtonViewModel;

/** Base of the list-and-button binding (layout fragment_debug_lessons). */
public abstract class RecyclerButtonBindingBase extends ViewDataBinding {
    public final CustomButton button;
    public final RecyclerView list;

    @Nullable protected ButtonViewModel viewModel;

    protected RecyclerButtonBindingBase(DataBindingComponent bindingComponent, View root, RecyclerView list, CustomButton button) {
        // The constructor takes the list before the button, the reverse of the field order. One
        // local field observer slot is reserved.
        super(bindingComponent, root, 1);
        this.list = list;
        this.button = button;
    }

    @Nullable
    public ButtonViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ButtonViewModel viewModel);
}
