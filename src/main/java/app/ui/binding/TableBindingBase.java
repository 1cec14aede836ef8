/*
 * Holds a grid layout and a horizontal scroll view for a lesson table, plus the table view model.
 * The subclass implements setViewModel, and getViewModel returns the stored value, which is null
 * until set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lesson.LessonContent;

/** Base of the lesson table's binding (layout item_lesson_content_table). */
public abstract class TableBindingBase extends ViewDataBinding {
    public final GridLayout gridLayout;
    public final HorizontalScrollView scrollView;

    @Nullable protected LessonContent.TableViewModel viewModel;

    protected TableBindingBase(DataBindingComponent bindingComponent, View root, GridLayout gridLayout, HorizontalScrollView scrollView) {
        // No local field observer slots are reserved.
        super(bindingComponent, root, 0);
        this.gridLayout = gridLayout;
        this.scrollView = scrollView;
    }

    @Nullable
    public LessonContent.TableViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LessonContent.TableViewModel viewModel);
}
