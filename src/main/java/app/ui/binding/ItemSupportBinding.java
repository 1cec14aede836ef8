/*
 * Shows a card's label, icon and loading placeholder. setCard stores the card and marks flag 0x1.
 * The constructor's invalidateAll marks 0x2, and either flag reapplies all three parts from the
 * current card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import course.Labeled;

/**
 * Binding of a profile card with an icon and a label (layout item_support): the language or the
 * level learnt; a placeholder while loading. The label is a text, or a string resource id.
 */
public class ItemSupportBinding extends FlaggedBinding {
    public final ImageView iconView;
    public final TextView labelText;
    public final View placeholder;

    @Nullable private Labeled<?> card;
    /** 0x1 the card, 0x2 a full refresh. */

    public ItemSupportBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemSupportBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x2L);
        this.iconView = (ImageView) bindings[1];
        this.labelText = (TextView) bindings[2];
        this.placeholder = (View) bindings[3];
        ((View) bindings[0]).setTag(null);
        iconView.setTag(null);
        labelText.setTag(null);
        placeholder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setCard(@Nullable Labeled<?> card) {
        this.card = card;
        markDirty(0x1L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        // The label is either an Integer string resource id, resolved through the root's context,
        // or text; any other type fails the CharSequence cast. Example: an Integer id shows that
        // string, a String shows as is, and a null card gives null text.
        Object label = card != null ? card.getLabel() : null;
        CharSequence text = label instanceof Integer ? getRoot().getContext().getString((Integer) label) : (CharSequence) label;
        TextViewBindingAdapter.setText(labelText, text);
        Integer iconRes = card != null ? card.getIconRes() : null;
        // A null icon id clears the image rather than leaving the previous one.
        if (iconRes != null) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setImageDrawable(null);
        }
        // With no card the placeholder shows, the same as for a card still loading.
        boolean loading = card == null || card.isLoading();
        placeholder.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
