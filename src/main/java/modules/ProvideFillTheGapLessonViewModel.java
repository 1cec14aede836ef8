/*
 * Supplies the fill-the-gap screen's video player view model on demand, reading the fragment
 * provider at each get() rather than once, so it follows whichever fragment is current; the module
 * argument is not kept.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment;

import lesson.LessonViewModelFactory;
import providers.ProviderHandle;
import youtube.YouTubePlayerStandInViewModel;
import youtubeplayer.YouTubePlayerViewModel;

/** The fill-the-gap screen's video player view model, kept by its fragment. */
public final class ProvideFillTheGapLessonViewModel implements ProviderHandle<YouTubePlayerViewModel> {
    private final ProviderHandle<FillTheGapFragment> fragment;
    private final LessonViewModelFactory factory;

    public ProvideFillTheGapLessonViewModel(FillTheGapModule module, ProviderHandle<FillTheGapFragment> fragment, LessonViewModelFactory factory) {
        this.fragment = fragment;
        this.factory = factory;
    }

    @Override
    public YouTubePlayerViewModel get() {
        // The fragment's store is keyed by YouTubePlayerStandInViewModel, so calls on one fragment
        // return the same instance, which the lesson factory builds only on the first call.
        return new ViewModelProvider(fragment.get(), factory).get(YouTubePlayerStandInViewModel.class);
    }
}
