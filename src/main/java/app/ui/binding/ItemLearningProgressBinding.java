/*
 * Shows one learning statistic: a title picked from the action, the text of card.valueOf(action),
 * and a placeholder in place of the value while loading. Each setter marks its own flag (action
 * 0x1, loading 0x2, results 0x4), and the constructor's invalidateAll marks 0x8 so the first pass
 * applies every part. bind redraws only the parts whose inputs changed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belriria.student.R;

import profile.TimeSpentCard;
import results.LearningResults;

/**
 * Binding of a learning statistics card (layout item_learning_progress): the statistic its
 * [action] names, read from the learning results, with a placeholder while they load.
 */
public class ItemLearningProgressBinding extends FlaggedBinding {
    public final TextView valueText;
    public final TextView titleText;
    public final View placeholder;

    @Nullable private TimeSpentCard action;
    @Nullable private Boolean visible;
    @Nullable private LearningResults card;
    /** 0x1 the action, 0x2 the placeholder, 0x4 the results, 0x8 a full refresh. */

    public ItemLearningProgressBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemLearningProgressBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x8L);
        this.valueText = (TextView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.placeholder = (View) bindings[3];
        ((View) bindings[0]).setTag(null);
        valueText.setTag(null);
        titleText.setTag(null);
        placeholder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setAction(@Nullable TimeSpentCard action) {
        this.action = action;
        markDirty(0x1L);
    }

    /** Shows the loading placeholder while true. */
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        markDirty(0x2L);
    }

    public void setCard(@Nullable LearningResults card) {
        this.card = card;
        markDirty(0x4L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        // Mask 0x9 is the action plus the refresh flag. A null action leaves the title as it was.
        if ((dirtyFlags & 0x9L) != 0 && action != null) {
            int title;
            // Any action other than STARS or STREAK gets the time-spent title.
            switch (action) {
                case STARS: title = R.string.profile_card_stars; break;
                case STREAK: title = R.string.profile_card_streak; break;
                default: title = R.string.profile_card_time_spent; break;
            }
            titleText.setText(title);
        }
        // Mask 0xd is action, results and refresh, the inputs the value reads. Example: if
        // card.valueOf(STARS) returns 12 and action is STARS, valueText shows "12"; if either
        // input is null, the text is cleared.
        if ((dirtyFlags & 0xdL) != 0) {
            // Without results or an action the card shows no value.
            TextViewBindingAdapter.setText(valueText, card != null && action != null ? String.valueOf(card.valueOf(action)) : null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns a null into false, so an unset value means not loading.
            boolean loading = safeUnbox(visible);
            placeholder.setVisibility(loading ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the value's space while the placeholder shows.
            valueText.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
