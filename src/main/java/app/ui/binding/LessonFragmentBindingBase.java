/*
 * Holds the lesson shell's toolbar, app bar, progress bar, timer area and fragment host, together
 * with the shared lesson view model bound to them. A concrete subclass passes every view into the
 * constructor, and the base keeps each one in a public final field. The timer and the dropdown
 * notification arrive as bindings of their own. The subclass's setViewModel fills the protected
 * view model field, and getViewModel reads it back, returning null until it is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.lesson.shared.LessonSharedViewModel;

/** Base of the lesson shell's binding (layout activity_lesson): its views and its view model. */
public abstract class LessonFragmentBindingBase extends ViewDataBinding {
    public final DropdownNotificationHudBinding dropdownNotificationHud;
    public final ConstraintLayout learningTimerContainer;
    public final FragmentContainerView navHostContainer;
    public final AppBarLayout lessonAppBar;
    public final LinearProgressIndicator lessonProgressIndicator;
    public final TimerViewBinding timerView;
    public final MaterialToolbar toolbar;

    @Nullable protected LessonSharedViewModel viewModel;

    protected LessonFragmentBindingBase(@Nullable DataBindingComponent bindingComponent, View root,
            DropdownNotificationHudBinding dropdownNotificationHud, ConstraintLayout learningTimerContainer,
            FragmentContainerView navHostContainer, AppBarLayout lessonAppBar,
            LinearProgressIndicator lessonProgressIndicator, TimerViewBinding timerView, MaterialToolbar toolbar) {
        // Eight is the number of local field observer slots ViewDataBinding allocates for the
        // values the subclass observes.
        super(bindingComponent, root, 8);
        this.dropdownNotificationHud = dropdownNotificationHud;
        this.learningTimerContainer = learningTimerContainer;
        this.navHostContainer = navHostContainer;
        this.lessonAppBar = lessonAppBar;
        this.lessonProgressIndicator = lessonProgressIndicator;
        this.timerView = timerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable LessonSharedViewModel viewModel);

    @Nullable
    public LessonSharedViewModel getViewModel() {
        return viewModel;
    }
}
