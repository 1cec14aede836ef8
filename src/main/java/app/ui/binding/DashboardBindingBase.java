/*
 * Holds the profile screen's views and nested card bindings for a concrete subclass, which
 * receives a ProfileViewModel through setViewModel. The constructor only stores the references it
 * is given; finding views and applying the model are left to the subclass. The 18 passed to
 * ViewDataBinding is how many observed local fields the subclass may register, each with an id
 * below that count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.robinhood.ticker.TickerView;

import profile.ProfileViewModel;

/** Base of the profile screen's binding (layout fragment_profile). */
public abstract class DashboardBindingBase extends ViewDataBinding {
    /**
     * timeSpentCard, starsCard and streakCard are all ItemLearningProgressBinding instances; which
     * statistic each shows depends on the action the subclass sets on it, not on the field name.
     */
    public final ItemLearningProgressBinding timeSpentCard;
    public final AppBarLayout appBar;
    /**
     * firstSupportItem and secondSupportItem show their placeholder until given a card that is not
     * loading.
     */
    public final ItemSupportBinding firstSupportItem;
    public final TickerView pointsTicker;
    /**
     * Both selectable rows show whatever label is set on them, none until then.
     */
    public final ItemSelectableBinding firstSelectableItem;
    public final ItemSelectableBinding secondSelectableItem;
    public final View languageBadge;
    public final View contentContainer;
    public final View addNameButton;
    public final ItemSupportBinding secondSupportItem;
    public final ConstraintLayout actionContainer;
    public final View drawerRight;
    public final TextView fullNameText;
    /**
     * Keeps its root hidden until it is given a DropdownNotification.Message.
     */
    public final DropdownNotificationHudBinding notificationHud;
    public final ConstraintLayout headerContainer;
    public final NestedScrollView scrollView;
    public final ItemLearningProgressBinding starsCard;
    public final ItemLearningProgressBinding streakCard;
    public final MaterialToolbar toolbar;
    public final UserInfoHeaderBinding userInfoHeader;
    public final TextView levelLabel;

    /**
     * Null until setViewModel stores one; how a null model shows is up to the subclass.
     */
    @Nullable protected ProfileViewModel viewModel;

    /**
     * Argument order must match the subclass's call. Many neighbours share a type (three
     * ItemLearningProgressBinding, two ItemSupportBinding, two ItemSelectableBinding, several View
     * and ConstraintLayout), so a swapped pair compiles and binds the wrong view.
     */
    protected DashboardBindingBase(DataBindingComponent bindingComponent, View root,
            ItemLearningProgressBinding timeSpentCard, AppBarLayout appBar, ItemSupportBinding firstSupportItem,
            TickerView pointsTicker, ItemSelectableBinding firstSelectableItem, ItemSelectableBinding secondSelectableItem,
            View languageBadge, View contentContainer, View addNameButton, ItemSupportBinding secondSupportItem,
            ConstraintLayout actionContainer, View drawerRight, TextView fullNameText,
            DropdownNotificationHudBinding notificationHud, ConstraintLayout headerContainer, NestedScrollView scrollView,
            ItemLearningProgressBinding starsCard, ItemLearningProgressBinding streakCard, MaterialToolbar toolbar,
            UserInfoHeaderBinding userInfoHeader, TextView levelLabel) {
        super(bindingComponent, root, 18);
        this.timeSpentCard = timeSpentCard;
        this.appBar = appBar;
        this.firstSupportItem = firstSupportItem;
        this.pointsTicker = pointsTicker;
        this.firstSelectableItem = firstSelectableItem;
        this.secondSelectableItem = secondSelectableItem;
        this.languageBadge = languageBadge;
        this.contentContainer = contentContainer;
        this.addNameButton = addNameButton;
        this.secondSupportItem = secondSupportItem;
        this.actionContainer = actionContainer;
        this.drawerRight = drawerRight;
        this.fullNameText = fullNameText;
        this.notificationHud = notificationHud;
        this.headerContainer = headerContainer;
        this.scrollView = scrollView;
        this.starsCard = starsCard;
        this.streakCard = streakCard;
        this.toolbar = toolbar;
        this.userInfoHeader = userInfoHeader;
        this.levelLabel = levelLabel;
    }

    @Nullable
    public ProfileViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);
}
