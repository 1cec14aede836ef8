/*
 * Binds a timer layout of five views to four inputs held here, plus the timer state and click
 * handler held by the base class. Each of the four setters stores its value and marks the same
 * flag 0x1. bind then recomputes the visibility of the timer row, the loading placeholder and the
 * cancel mark together, and hands the text view to the base class's bindTimerText. The constructor
 * takes the views out of the tag array and wires the root frame's click. It invalidates only after
 * that, so the first bind sees every field assigned.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import kotlin.jvm.functions.Function0;
import app.viewmodel.TimerButtonVisibility;
import timer.TimerState;

/**
 * Binding of layout timer_view: the learning time left today (m:ss), shown unless hidden or the
 * timer is HIDE, greyed once the time is used up, a placeholder while loading; a click on the
 * timer runs the click handler. The practice, learn and lesson screens include it.
 */
public class TimerViewBinding extends LessonTimerStateBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout timerContainer;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final ImageView cancelIcon;
    @NonNull
    public final View loadingPlaceholder;
    @NonNull
    private final FrameLayout mboundView0;

    protected boolean mHidden;
    protected boolean mShowCancel;
    @Nullable
    protected TimerButtonVisibility mButtonVisibility;
    @Nullable
    protected Boolean mIsLoading;

    public TimerViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for five slots, and the private constructor reads indices 0 to 4 in
        // layout order: root frame, timer row, timer text, cancel mark, placeholder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TimerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timerContainer = (LinearLayout) bindings[1];
        this.timerContainer.setTag(null);
        this.timerText = (TextView) bindings[2];
        this.timerText.setTag(null);
        this.cancelIcon = (ImageView) bindings[3];
        this.cancelIcon.setTag(null);
        this.loadingPlaceholder = (View) bindings[4];
        this.loadingPlaceholder.setTag(null);
        setRootTag(root);
        runClickHandlerOn(this.mboundView0);
        invalidateAll();
    }

    public void setHidden(boolean hidden) {
        this.mHidden = hidden;
        markDirty(0x1L);
    }

    public void setIsLoading(@Nullable Boolean isLoading) {
        this.mIsLoading = isLoading;
        markDirty(0x1L);
    }

    public void setShowCancel(boolean showCancel) {
        this.mShowCancel = showCancel;
        markDirty(0x1L);
    }

    /** The lesson's timer button (the cancel mark): GONE hides it even where the cancel mark is shown. */
    public void setButtonVisibility(@Nullable TimerButtonVisibility buttonVisibility) {
        this.mButtonVisibility = buttonVisibility;
        markDirty(0x1L);
    }

    public void setClickHandler(@Nullable Function0<?> clickHandler) {
        this.mClickHandler = clickHandler;
    }

    @Override
    protected void bind(long dirtyFlags) {
        // A zero mask means nothing changed. Any nonzero mask rebinds every view, because all four
        // setters share flag 0x1.
        if (dirtyFlags == 0) {
            return;
        }
        // safeUnbox turns a null isLoading into false, so until loading is set the placeholder
        // stays GONE.
        boolean loading = safeUnbox(mIsLoading);
        // Example: hidden false, isLoading null and any state but HIDE give VISIBLE. Setting
        // hidden, setting loading or reaching a HIDE state is each enough for GONE, so loading
        // swaps the row for the placeholder.
        this.timerContainer.setVisibility(!mHidden && !loading && mTimerState != TimerState.HIDE ? View.VISIBLE : View.GONE);
        this.loadingPlaceholder.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A null button visibility is not GONE, so with showCancel true and no visibility set the
        // cancel mark is shown.
        this.cancelIcon.setVisibility(mShowCancel && mButtonVisibility != TimerButtonVisibility.GONE ? View.VISIBLE : View.GONE);
        bindTimerText(this.timerText);
    }

    @NonNull
    public static TimerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timer_view, root, attachToRoot);
    }
}
