/*
 * Holds the learn tab's views and nested bindings for a concrete subclass, which receives a
 * LearnViewModel through setViewModel. The constructor only stores the references it is given;
 * finding views and applying the model are left to the subclass. The 10 passed to ViewDataBinding
 * is how many observed local fields the subclass may register.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.robinhood.ticker.TickerView;

import learnscreen.LearnViewModel;

/** Base of the learn tab's binding (layout fragment_learn). */
public abstract class LearnBindingBase extends ViewDataBinding {
    /**
     * firstTicker, secondTicker and thirdTicker are all TickerView counters; which value each
     * shows is set by the subclass, not by the order of their names.
     */
    public final TickerView firstTicker;
    public final View previousButton;
    public final FloatingActionButton fab;
    public final ConstraintLayout hudContainer;
    /**
     * Shows the timer text or its shimmer according to the hud-visible flag set on it, and runs
     * its own click handler.
     */
    public final HudShimmerBinding hudShimmer;
    public final FrameLayout titleContainer;
    public final ShapeableImageView languageIcon;
    public final View nextButton;
    public final RecyclerView recyclerView;
    public final View loadingOverlay;
    public final TextView titleText;
    public final TextView totalText;
    public final ConstraintLayout headerContainer;
    public final LinearLayout tickerRow;
    public final View tickerDivider;
    public final TickerView secondTicker;
    public final TabLayout tabLayout;
    /**
     * Hides its placeholder tabs unless isLoading is set to true; null counts as false.
     */
    public final LearnTabsShimmerBinding learnTabsShimmer;
    public final TimerViewBinding timerView;
    public final LinearLayout buttonRow;
    public final View buttonDivider;
    public final TickerView thirdTicker;

    /**
     * Named mViewModel, unlike the viewModel fields of the other bases; null until the subclass's
     * setter stores one.
     */
    @Nullable protected LearnViewModel mViewModel;

    /**
     * Argument order must match the subclass's call. Many neighbours share a type (three
     * TickerView, several View, two ConstraintLayout, two LinearLayout), so a swapped pair
     * compiles and binds the wrong view.
     */
    protected LearnBindingBase(DataBindingComponent bindingComponent, View root,
            TickerView firstTicker, View previousButton, FloatingActionButton fab, ConstraintLayout hudContainer,
            HudShimmerBinding hudShimmer, FrameLayout titleContainer, ShapeableImageView languageIcon, View nextButton,
            RecyclerView recyclerView, View loadingOverlay, TextView titleText, TextView totalText,
            ConstraintLayout headerContainer, LinearLayout tickerRow, View tickerDivider, TickerView secondTicker,
            TabLayout tabLayout, LearnTabsShimmerBinding learnTabsShimmer, TimerViewBinding timerView,
            LinearLayout buttonRow, View buttonDivider, TickerView thirdTicker) {
        super(bindingComponent, root, 10);
        this.firstTicker = firstTicker;
        this.previousButton = previousButton;
        this.fab = fab;
        this.hudContainer = hudContainer;
        this.hudShimmer = hudShimmer;
        this.titleContainer = titleContainer;
        this.languageIcon = languageIcon;
        this.nextButton = nextButton;
        this.recyclerView = recyclerView;
        this.loadingOverlay = loadingOverlay;
        this.titleText = titleText;
        this.totalText = totalText;
        this.headerContainer = headerContainer;
        this.tickerRow = tickerRow;
        this.tickerDivider = tickerDivider;
        this.secondTicker = secondTicker;
        this.tabLayout = tabLayout;
        this.learnTabsShimmer = learnTabsShimmer;
        this.timerView = timerView;
        this.buttonRow = buttonRow;
        this.buttonDivider = buttonDivider;
        this.thirdTicker = thirdTicker;
    }

    @Nullable
    public LearnViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable LearnViewModel viewModel);
}
