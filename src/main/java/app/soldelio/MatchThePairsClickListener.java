/*
 * Click listener for one pair item: a click tells the fragment's view model to clear the pair at
 * that item's position.
 */
package app.soldelio;

import android.view.View;

import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment;

import adapter.BindingViewHolder;

public final class MatchThePairsClickListener implements View.OnClickListener {
    public final MatchThePairsFragment fragment;
    public final BindingViewHolder pairItem;

    public MatchThePairsClickListener(MatchThePairsFragment fragment, BindingViewHolder pairItem) {
        this.fragment = fragment;
        this.pairItem = pairItem;
    }

    @Override
    public final void onClick(View view) {
        // The position is read from the view holder when the click happens, not stored when the
        // listener is created.
        fragment.getViewModel().clearPair(pairItem.getPosition());
    }
}
