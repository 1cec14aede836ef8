/*
 * Shows a label in a row's text view. setLabel stores the text and marks flag 0x1. The
 * constructor's invalidateAll marks 0x2, so the first pass writes the label, null until set, into
 * the view. Two slots are mapped: the root FrameLayout and the label view.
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

/** Binding of layout item_selectable: a clickable row with a label. */
public class ItemSelectableBinding extends FlaggedBinding {
    /**
     * Both null: no included layouts and no id map, so the two slots are found without ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView labelView;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    protected String mLabel;
    // 0x1 label, 0x2 all

    public ItemSelectableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemSelectableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x2L);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        markDirty(0x1L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        // Mask 0x3 covers the label and the refresh flag; a pass with neither does nothing. A null
        // label clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.labelView.setText(mLabel);
        }
    }

    @NonNull
    public static ItemSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_selectable, root, attachToRoot);
    }
}
