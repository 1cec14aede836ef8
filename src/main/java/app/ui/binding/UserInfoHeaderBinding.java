package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;

import com.belriria.student.R;

/**
 * Binding of the profile's level header (layout user_info_header): the level number, the header
 * colour of the level's band, and the old-level badge shown after a level-up.
 */
public class UserInfoHeaderBinding extends FlaggedBinding {
    public final TextView levelText;
    public final View oldLevelBadge;

    private int level;
    private int color;
    @Nullable private Boolean visible;
    /** 0x1 the level, 0x2 the colour, 0x4 the badge, 0x8 a full refresh. */

    public UserInfoHeaderBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private UserInfoHeaderBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0x8L);
        this.levelText = (TextView) bindings[1];
        this.oldLevelBadge = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        levelText.setTag(null);
        oldLevelBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setLevel(int level) {
        this.level = level;
        markDirty(0x1L);
    }

    /** The header takes the colour of the band the level [color] falls in. */
    public void setColor(int color) {
        this.color = color;
        markDirty(0x2L);
    }

    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        markDirty(0x4L);
    }

    @Override
    protected void bind(long dirtyFlags) {
        if ((dirtyFlags & 0x9L) != 0) {
            levelText.setText(String.valueOf(level));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            int band = color < 4 ? R.color.level_band_beginner : color < 8 ? R.color.level_band_intermediate : R.color.level_band_advanced;
            getRoot().setBackgroundColor(ContextCompat.getColor(getRoot().getContext(), band));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            oldLevelBadge.setVisibility(safeUnbox(visible) ? View.VISIBLE : View.GONE);
        }
    }
}
