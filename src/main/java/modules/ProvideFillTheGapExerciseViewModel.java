/*
 * Supplies the fill-the-gap screen's audio player view model on demand. It keeps a handle to the
 * fragment and the factory, and each get resolves the fragment and asks that fragment's
 * ViewModelProvider.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment;

import audio.player.AudioPlayerViewModel;
import audio.player.AudioPlayerViewModelImpl;
import exercise.ExerciseViewModelFactory;
import providers.ProviderHandle;

/** The fill-the-gap screen's audio player view model, kept by its fragment. */
public final class ProvideFillTheGapExerciseViewModel implements ProviderHandle<AudioPlayerViewModel> {
    /**
     * Resolved only inside get, so the fragment need not exist when this provider is built.
     */
    private final ProviderHandle<FillTheGapFragment> fragment;
    private final ExerciseViewModelFactory factory;

    public ProvideFillTheGapExerciseViewModel(FillTheGapModule module, ProviderHandle<FillTheGapFragment> fragment, ExerciseViewModelFactory factory) {
        this.fragment = fragment;
        this.factory = factory;
    }

    @Override
    public AudioPlayerViewModel get() {
        // Keyed by AudioPlayerViewModelImpl.class, so repeated calls on one fragment return the
        // same instance and the factory runs only once. The fragment must be attached, or its
        // ViewModelStore cannot be read.
        return new ViewModelProvider(fragment.get(), factory).get(AudioPlayerViewModelImpl.class);
    }
}
