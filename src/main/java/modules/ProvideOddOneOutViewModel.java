/*
 * Gives the odd-one-out view model from a ViewModelProvider on the fragment's store: the factory
 * builds it on the first call, and later calls for the same fragment return that instance.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment;

import oddoneout.OddOneOutViewModel;
import oddoneout.OddOneOutViewModelFactory;

/** The odd-one-out view model, kept by its fragment. */
public final class ProvideOddOneOutViewModel {
    private ProvideOddOneOutViewModel() {
    }

    public static OddOneOutViewModel provide(OddOneOutModule module, OddOneOutFragment fragment, OddOneOutViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(OddOneOutViewModel.class);
    }
}
