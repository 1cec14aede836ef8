/*
 * Binds the loading_button layout, a frame holding a button and a spinner, to seven nullable
 * inputs. Each setter stores its value and marks its own bit. bind receives the dirty mask and
 * re-applies only the view properties whose inputs are in it. Every block also tests the 0x80 bit
 * passed to the base at construction, so a mask holding 0x80 runs them all. Static inflate and
 * bind create the binding or find it for a view through DataBindingUtil.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;

import button.ButtonStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Binding of layout loading_button: a button that shows a spinner instead of its text while
 * loading. It is clickable only when enabled, with a selection and not loading; a click runs the
 * click handler.
 */
public class LoadingButtonBinding extends FlaggedBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final Button button;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    protected ButtonStyle mStyle;
    @Nullable
    protected Boolean mEnabled;
    @Nullable
    protected Boolean mHasSelection;
    @Nullable
    protected Boolean mLoading;
    @Nullable
    protected Boolean mVisible;
    @Nullable
    protected String mText;
    @Nullable
    protected Function0<Unit> mOnClick;

    // 0x1 style, 0x2 enabled, 0x4 hasSelection, 0x8 loading, 0x10 visible, 0x20 text,
    // 0x40 onClick, 0x80 all

    public LoadingButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout maps to three views, in this order: the root frame at 0, the button at 1 and
        // the spinner at 2; no included layouts or id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LoadingButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x80L);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tags are only used by mapBindings to find these views, so they are cleared once
        // read. setRootTag then records this binding on the root so DataBindingUtil can find it
        // from that view.
        this.mboundView0.setTag(null);
        this.button = (Button) bindings[1];
        this.button.setTag(null);
        this.progress = (ProgressBar) bindings[2];
        this.progress.setTag(null);
        setRootTag(root);
        // The listener reads mOnClick when the click happens, so no bind block needs the 0x40 bit.
        // A new handler works from the next click on, and a null one makes clicks do nothing.
        this.button.setOnClickListener(view -> {
            Function0<Unit> onClick = mOnClick;
            if (onClick != null) {
                onClick.invoke();
            }
        });
        invalidateAll();
    }

    public void setStyle(@Nullable ButtonStyle style) {
        this.mStyle = style;
        markDirty(0x1L);
    }

    /**
     * Another name for setStyle: both write mStyle and mark bit 0x1, as the other alias setters do
     * for their own field.
     */
    public void setButtonStyle(@Nullable ButtonStyle style) {
        setStyle(style);
    }

    public void setEnabled(@Nullable Boolean enabled) {
        this.mEnabled = enabled;
        markDirty(0x2L);
    }

    public void setIsEnabled(@Nullable Boolean enabled) {
        setEnabled(enabled);
    }

    public void setHasSelection(@Nullable Boolean hasSelection) {
        this.mHasSelection = hasSelection;
        markDirty(0x4L);
    }

    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        markDirty(0x8L);
    }

    public void setLoadingState(@Nullable Boolean loading) {
        setLoading(loading);
    }

    public void setVisible(@Nullable Boolean visible) {
        this.mVisible = visible;
        markDirty(0x10L);
    }

    public void setText(@Nullable String text) {
        this.mText = text;
        markDirty(0x20L);
    }

    public void setOnClick(@Nullable Function0<Unit> onClick) {
        this.mOnClick = onClick;
        markDirty(0x40L);
    }

    public void setButtonOnClick(@Nullable Function0<Unit> onClick) {
        setOnClick(onClick);
    }

    public void setClickHandler(@Nullable Function0<Unit> onClick) {
        setOnClick(onClick);
    }

    @Override
    protected void bind(long dirtyFlags) {
        // safeUnbox turns a null mLoading into false, so an unset loading state shows the text and
        // no spinner. It is read before the mask checks because two blocks need it.
        boolean loading = safeUnbox(mLoading);
        // 0x81 is the style bit plus the all bit. A null style falls back to PRIMARY, and any
        // style other than SECONDARY or GREY takes the default branch's primary colors.
        if ((dirtyFlags & 0x81L) != 0) {
            ButtonStyle style = mStyle == null ? ButtonStyle.PRIMARY : mStyle;
            int background;
            int text;
            switch (style) {
                case SECONDARY:
                    background = R.color.loading_button_secondary;
                    text = R.color.loading_button_text_dark;
                    break;
                case GREY:
                    background = R.color.loading_button_grey;
                    text = R.color.loading_button_text_dark;
                    break;
                default:
                    background = R.color.loading_button_primary;
                    text = R.color.loading_button_text_light;
                    break;
            }
            // ColorStateList.valueOf gives one tint for every view state. Both colors are resolved
            // from the root's context each time this block runs.
            this.button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getRoot().getContext(), background)));
            this.button.setTextColor(ContextCompat.getColor(getRoot().getContext(), text));
        }
        // 0x8e covers the enabled, hasSelection, loading and all bits. For example, enabled true,
        // selection unset and loading true gives true && true && false, so the button stays
        // unclickable while the spinner runs.
        if ((dirtyFlags & 0x8eL) != 0) {
            // an unset enabled or selection counts as true
            boolean enabled = mEnabled == null || mEnabled;
            boolean hasSelection = mHasSelection == null || mHasSelection;
            this.button.setEnabled(enabled && hasSelection && !loading);
        }
        // 0xa8 covers the text, loading and all bits. While loading, the spinner shows and the
        // label is cleared. When loading ends, the stored mText is put back, which is why a change
        // to either input runs this block.
        if ((dirtyFlags & 0xa8L) != 0) {
            this.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            this.button.setText(loading ? null : mText);
        }
        // 0x90 covers the visible and all bits. A null visible shows the whole frame, and false
        // removes it from layout with GONE instead of leaving an empty space.
        if ((dirtyFlags & 0x90L) != 0) {
            this.mboundView0.setVisibility(mVisible == null || mVisible ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.loading_button, root, attachToRoot);
    }

    @NonNull
    public static LoadingButtonBinding bind(@NonNull View view) {
        return (LoadingButtonBinding) DataBindingUtil.bind(view);
    }
}
