/*
 * Base binding of the lesson search screen. The views are exposed as fields, and timerBinding is
 * the included timer layout's own binding. The view model is a SearchLessonsContract that
 * subclasses receive through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import renmenix.SearchLessonsContract;

/** Base of the lesson search screen's binding (layout fragment_search_lessons). */
public abstract class AbstractPracticeBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final FrameLayout searchButton;
    public final View timerAnchor;
    public final RecyclerView list;
    public final TextInputEditText searchInput;
    /**
     * A nested binding, not a view; the timer's views are reached through its own fields.
     */
    public final TimerViewBinding timerBinding;
    public final MaterialToolbar toolbar;

    @Nullable protected SearchLessonsContract viewModel;

    protected AbstractPracticeBinding(@Nullable DataBindingComponent bindingComponent, View root, AppBarLayout appBar,
            FrameLayout searchButton, View timerAnchor, RecyclerView list, TextInputEditText searchInput,
            TimerViewBinding timerBinding, MaterialToolbar toolbar) {
        // Six local fields are observed, so up to six observable values read by the layout can
        // trigger a rebind when they change.
        super(bindingComponent, root, 6);
        this.appBar = appBar;
        this.searchButton = searchButton;
        this.timerAnchor = timerAnchor;
        this.list = list;
        this.searchInput = searchInput;
        this.timerBinding = timerBinding;
        this.toolbar = toolbar;
    }

    /**
     * Abstract here; the subclass decides how the contract is stored and bound.
     */
    public abstract void setViewModel(@Nullable SearchLessonsContract viewModel);
}
