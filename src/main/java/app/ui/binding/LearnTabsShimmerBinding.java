/*
 * Shows or hides a row of placeholder tabs; its only mapped view is the root LinearLayout.
 * setIsLoading stores the flag and marks 0x1. The constructor's invalidateAll marks 0x2, so the
 * first pass hides the row, since a null isLoading reads as false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

/** Binding of layout learn_tabs_shimmer: placeholder tabs, shown while the learn tab loads. */
public class LearnTabsShimmerBinding extends FlaggedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Boolean mIsLoading;
    // 0x1 isLoading, 0x2 all

    public LearnTabsShimmerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LearnTabsShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x2L);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setIsLoading(@Nullable Boolean isLoading) {
        this.mIsLoading = isLoading;
        markDirty(0x1L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so the row stays GONE until isLoading is true. GONE,
            // not INVISIBLE, lets its space collapse.
            this.mboundView0.setVisibility(safeUnbox(mIsLoading) ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static LearnTabsShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.learn_tabs_shimmer, root, attachToRoot);
    }
}
