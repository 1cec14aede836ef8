/*
 * Holds the lesson content page's views and the view model bound to them, as a base that a
 * concrete binding fills. The subclass's constructor passes in every view, and the base keeps each
 * one in a public final field that screens use directly. The audio controls and the content player
 * arrive as bindings of their own, so their inner views are reached through those bindings. The
 * view model is kept in a protected field that the subclass's setViewModel writes. getViewModel
 * only reads that field back, so it returns null until the setter has run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.student.custom_view.button.CustomButton;

import app.lesson.content.LessonContentViewModel;

/** Base of the lesson content page's binding (layout fragment_lesson_content): its views and its view model. */
public abstract class LessonContentBindingBase extends ViewDataBinding {
    public final TextView nextButton;
    public final PlayerControlsBinding audioLayout;
    public final FrameLayout audioContainer;
    public final ConstraintLayout contentLayout;
    public final RecyclerView contentList;
    public final TextView instructionText;
    public final MotionLayout playerLayout;
    public final CustomButton startButton;
    public final ConstraintLayout stickyContainer;
    public final TextView backButton;
    public final FrameLayout contentContainer;
    public final YoutubePlayerViewBinding contentBinding;

    @Nullable protected LessonContentViewModel viewModel;

    protected LessonContentBindingBase(@Nullable DataBindingComponent bindingComponent, View root, TextView nextButton,
            PlayerControlsBinding audioLayout, FrameLayout audioContainer, ConstraintLayout contentLayout,
            RecyclerView contentList, TextView instructionText, MotionLayout playerLayout, CustomButton startButton,
            ConstraintLayout stickyContainer, TextView backButton, FrameLayout contentContainer,
            YoutubePlayerViewBinding contentBinding) {
        // ViewDataBinding sizes its array of local field observers from this count, so the
        // subclass can watch up to six observable values of the view model at once.
        super(bindingComponent, root, 6);
        this.nextButton = nextButton;
        this.audioLayout = audioLayout;
        this.audioContainer = audioContainer;
        this.contentLayout = contentLayout;
        this.contentList = contentList;
        this.instructionText = instructionText;
        this.playerLayout = playerLayout;
        this.startButton = startButton;
        this.stickyContainer = stickyContainer;
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.contentBinding = contentBinding;
    }

    /**
     * The concrete binding decides how the model is stored and applied to the views; getViewModel
     * returns whatever that implementation last put in viewModel.
     */
    public abstract void setViewModel(@Nullable LessonContentViewModel viewModel);

    @Nullable
    public LessonContentViewModel getViewModel() {
        return viewModel;
    }
}
