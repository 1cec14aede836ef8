package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment;

import dalsalix.DalsaLixViewModelFactory;
import dalsalix.DalsaLixViewModelImpl;

/** The fill-the-gap view model, kept by its fragment. */
public final class ProvideFillTheGapViewModel {
    private ProvideFillTheGapViewModel() {
    }

    public static DalsaLixViewModelImpl provide(FillTheGapModule module, DalsaLixFragment fragment, DalsaLixViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(DalsaLixViewModelImpl.class);
    }
}
