/*
 * Base for bindings whose layout is a single root view with nothing to bind. The constructor maps
 * that one view, clears its tag and tags the root with this binding. bind does nothing, whatever
 * dirty bits it receives.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Base of the bindings whose layout is one root view with no variables (drag handle, video frame). */
public abstract class NoVariablesBinding extends FlaggedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    protected NoVariablesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0x1L);
        View rootView = (View) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(long dirtyFlags) {
    }
}
