/*
 * Holds the answer input's views and the speech input view model: a selection-aware text field,
 * speech and submit buttons with a loading animation, a toggle, a divider and a list of special
 * characters. The concrete binding receives all of them through the constructor and implements
 * setViewModel. getViewModel reads the protected field back and returns null until the model is
 * set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belriria.student.feature.user_input.SelectionAwareEditText;

import userinput.SpeechInputViewModel;

/** Base of the answer input's binding (layout user_input_view); nine observed flows. */
public abstract class SpeechInputBindingBase extends ViewDataBinding {
    public final FrameLayout inputContainer;
    public final ImageButton submitButton;
    public final View divider;
    public final LottieAnimationView speechLoadingAnimation;
    public final ImageButton speechButton;
    public final ImageView toggleButton;
    public final LinearLayout actionContainer;
    public final RecyclerView specialCharacters;
    public final SelectionAwareEditText textInput;

    /**
     * Unlike the other bases' viewModel field, this one is named with an m prefix, so subclasses
     * must write mViewModel for getViewModel to see the value.
     */
    @Nullable protected SpeechInputViewModel mViewModel;

    protected SpeechInputBindingBase(DataBindingComponent bindingComponent, View root, FrameLayout inputContainer,
                                     ImageButton submitButton, View divider, LottieAnimationView speechLoadingAnimation,
                                     ImageButton speechButton, ImageView toggleButton, LinearLayout actionContainer,
                                     RecyclerView specialCharacters, SelectionAwareEditText textInput) {
        // ViewDataBinding reserves nine local field observer slots here, the same count as the
        // nine observed flows named in the class comment.
        super(bindingComponent, root, 9);
        this.inputContainer = inputContainer;
        this.submitButton = submitButton;
        this.divider = divider;
        this.speechLoadingAnimation = speechLoadingAnimation;
        this.speechButton = speechButton;
        this.toggleButton = toggleButton;
        this.actionContainer = actionContainer;
        this.specialCharacters = specialCharacters;
        this.textInput = textInput;
    }

    @Nullable
    public SpeechInputViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SpeechInputViewModel viewModel);
}
