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
public class TitledCheckboxBinding extends ViewDataBinding {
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
    private long mDirtyFlags = -1;

    public TitledCheckboxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitledCheckboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkbox = (CheckBox) bindings[1];
        this.checkbox.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    private void dirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        dirty(0x1L);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        dirty(0x2L);
    }

    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        dirty(0x4L);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.checkbox.setChecked(safeUnbox(mChecked));
        }
        if ((dirtyFlags & 0xaL) != 0) {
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
