/*
 * Shows either the learn tab's timer text or its shimmer placeholder inside a FrameLayout that
 * runs a click handler. setHudVisible marks flag 0x1, and any nonzero flag makes bind recompute
 * both visibilities and pass the text view to bindTimerText. setTimerClicked only stores the
 * handler, so it requests no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import kotlin.jvm.functions.Function0;
import timer.TimerState;

/**
 * Binding of layout hud_shimmer: the learn tab's head-up timer (time left today, greyed once used
 * up, gone when the timer is HIDE) or, while the hud is marked visible, its placeholder block in
 * its place; a click on it runs the timer click handler.
 */
public class HudShimmerBinding extends LessonTimerStateBinding {
    /**
     * Both null: the layout has no included layouts and no id map, so the three slots are found
     * without ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView timerText;
    @NonNull
    public final View shimmer;
    @NonNull
    private final FrameLayout mboundView0;

    protected boolean mHudVisible;

    public HudShimmerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HudShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timerText = (TextView) bindings[1];
        this.timerText.setTag(null);
        this.shimmer = (View) bindings[2];
        this.shimmer.setTag(null);
        setRootTag(root);
        // Called once, after every slot is cast and untagged; setTimerClicked does not call it
        // again.
        runClickHandlerOn(this.mboundView0);
        invalidateAll();
    }

    public void setHudVisible(boolean hudVisible) {
        this.mHudVisible = hudVisible;
        markDirty(0x1L);
    }

    public void setTimerClicked(@Nullable Function0<?> timerClicked) {
        // Marks nothing dirty; bind does not read the handler.
        this.mClickHandler = timerClicked;
    }

    @Override
    protected void bind(long dirtyFlags) {
        // Any flag at all reapplies everything; there is no per-variable mask here.
        if (dirtyFlags == 0) {
            return;
        }
        this.shimmer.setVisibility(mHudVisible ? View.VISIBLE : View.GONE);
        // Text shows only when the hud is not marked visible and the state is not HIDE. Example:
        // hudVisible false and state HIDE leave both views gone; hudVisible true shows the shimmer
        // and hides the text whatever the state.
        this.timerText.setVisibility(!mHudVisible && mTimerState != TimerState.HIDE ? View.VISIBLE : View.GONE);
        // Runs even while the text view is gone, so its text is current whenever it shows again.
        bindTimerText(this.timerText);
    }

    @NonNull
    public static HudShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.hud_shimmer, root, attachToRoot);
    }
}
