package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-kept bindings with plain variables and no observed fields: one dirty flag per
 * variable, and a refresh flag that {@link #invalidateAll()} sets. {@link #bind(long)} applies the
 * variables whose flag, or the refresh flag, is set.
 */
public abstract class FlaggedBinding extends ViewDataBinding {
    private final long refreshFlag;
    private long mDirtyFlags = -1;

    protected FlaggedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, long refreshFlag) {
        super(bindingComponent, root, 0);
        this.refreshFlag = refreshFlag;
    }

    protected final void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = refreshFlag;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        bind(dirtyFlags);
    }

    protected abstract void bind(long dirtyFlags);
}
