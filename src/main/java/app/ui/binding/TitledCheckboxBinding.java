/*
 * Binds a check box and its title to three nullable inputs, and each setter marks its own bit so
 * that bind touches only what changed. The constructor hands 0x8 to the base class and invalidates
 * once every view is taken from the three-slot tag array. bind treats 0x8 as part of every mask,
 * so a full refresh sets all three.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

/** Binding of layout titled_checkbox: a check box with its title; an unset check reads unchecked. */
public class TitledCheckboxBinding extends FlaggedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Boolean mChecked;
    @Nullable
    protected String mTitle;
    @Nullable
    protected Boolean mEnabled;
    // 0x1 checked, 0x2 title, 0x4 enabled, 0x8 all

    public TitledCheckboxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitledCheckboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x8L);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkbox = (CheckBox) bindings[1];
        this.checkbox.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        markDirty(0x1L);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        markDirty(0x2L);
    }

    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        markDirty(0x4L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        // Each mask is one setter's bit plus 0x8: 0x9, 0xa and 0xc. Example: after setTitle alone
        // the flags are 0x2, so 0x2 & 0x9 and 0x2 & 0xc are 0 and only the title is set; with 0x8
        // all three tests pass.
        if ((dirtyFlags & 0x9L) != 0) {
            this.checkbox.setChecked(safeUnbox(mChecked));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null title is passed to setText as it is, which shows an empty title.
            this.titleView.setText(mTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // an unset enabled counts as true
            this.checkbox.setEnabled(mEnabled == null || mEnabled);
        }
    }

    @NonNull
    public static TitledCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.titled_checkbox, root, attachToRoot);
    }
}
