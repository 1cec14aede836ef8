/*
 * Shows a drop-down notice's title and message, and hides the whole root otherwise. setCard stores
 * the notice and marks flag 0x1. The constructor's invalidateAll marks 0x2, so the first pass
 * hides the root while no notice is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dropdown.DropdownNotification;

/** Binding of the drop-down notice over a screen (layout dropdown_notification_hud): shown while a message is set. */
public class DropdownNotificationHudBinding extends FlaggedBinding {
    public final TextView titleText;
    public final TextView messageText;

    @Nullable private DropdownNotification card;
    /** 0x1 the notice, 0x2 a full refresh. */

    public DropdownNotificationHudBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at index 0, then the title and message views at 1 and 2, mapped
        // without an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private DropdownNotificationHudBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x2L);
        this.titleText = (TextView) bindings[1];
        this.messageText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setCard(@Nullable DropdownNotification card) {
        this.card = card;
        markDirty(0x1L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        // Mask 0x3 covers both flags; with either one set, the whole block is reapplied.
        if ((dirtyFlags & 0x3L) == 0) {
            return;
        }
        // Any card that is not a Message, null included, hides the root. The text views keep their
        // last text while hidden.
        if (card instanceof DropdownNotification.Message) {
            DropdownNotification.Message message = (DropdownNotification.Message) card;
            TextViewBindingAdapter.setText(titleText, message.getTitle());
            TextViewBindingAdapter.setText(messageText, message.getMessage());
            getRoot().setVisibility(View.VISIBLE);
        } else {
            getRoot().setVisibility(View.GONE);
        }
    }
}
