/*
 * Holds the level chooser sheet's list, title, drag handle and two loading buttons, with the level
 * chooser view model bound to them. The drag handle and both buttons are bindings of their own, so
 * their state is set through them, for example through the loading button's setters. The
 * subclass's setViewModel fills the view model field, and getViewModel reads it back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.levelchooser.LevelChooserViewModel;

/** Base of the level chooser sheet's binding (layout fragment_level_chooser). */
public abstract class PlacementTestBindingBase extends ViewDataBinding {
    public final LoadingButtonBinding continueButton;
    public final DragHandleBinding dragHandle;
    public final RecyclerView list;
    public final LoadingButtonBinding solveButton;
    public final TextView title;

    @Nullable protected LevelChooserViewModel viewModel;

    protected PlacementTestBindingBase(DataBindingComponent bindingComponent, View root, LoadingButtonBinding continueButton,
            DragHandleBinding dragHandle, RecyclerView list, LoadingButtonBinding solveButton, TextView title) {
        // Reserves seven local field observer slots for the values the subclass observes.
        super(bindingComponent, root, 7);
        this.continueButton = continueButton;
        this.dragHandle = dragHandle;
        this.list = list;
        this.solveButton = solveButton;
        this.title = title;
    }

    @Nullable
    public LevelChooserViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LevelChooserViewModel viewModel);
}
