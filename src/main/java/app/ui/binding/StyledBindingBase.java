/*
 * Holds a sign-in provider button's container, label and animation views, plus four protected
 * inputs: loading, selected, a retry callback and the provider that styles the button. The
 * concrete binding implements all four setters. No getters are declared, so the values are
 * reachable only from subclasses and this package.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import auth.AuthProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Base of a sign-in provider button's binding (layout authentication_button). */
public abstract class StyledBindingBase extends ViewDataBinding {
    public final FrameLayout container;
    public final TextView label;
    public final LottieAnimationView animation;

    @Nullable protected Boolean isLoading;
    @Nullable protected Boolean isSelected;
    @Nullable protected Function0<Unit> onRetry;
    @Nullable protected AuthProvider style;

    protected StyledBindingBase(DataBindingComponent bindingComponent, View root, FrameLayout container, TextView label, LottieAnimationView animation) {
        // No observable local field slots are reserved.
        super(bindingComponent, root, 0);
        this.container = container;
        this.label = label;
        this.animation = animation;
    }

    public abstract void setIsLoading(@Nullable Boolean isLoading);

    public abstract void setIsSelected(@Nullable Boolean isSelected);

    public abstract void setOnRetry(@Nullable Function0<Unit> onRetry);

    public abstract void setStyle(@Nullable AuthProvider style);
}
