/*
 * Gives the fill-the-gap view model through a ViewModelProvider on the fragment's own store, so
 * the factory builds it once and later calls on that fragment return the kept instance.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment;

import dalsalix.FillTheGapViewModelFactory;
import dalsalix.FillTheGapViewModelImpl;

/** The fill-the-gap view model, kept by its fragment. */
public final class ProvideFillTheGapViewModel {
    private ProvideFillTheGapViewModel() {
    }

    public static FillTheGapViewModelImpl provide(FillTheGapModule module, FillTheGapFragment fragment, FillTheGapViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(FillTheGapViewModelImpl.class);
    }
}
