package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment;

import app.lesson.content.LessonContentViewModelImpl;

/**
 * Holds the graph for one LessonContentFragment: its view model with the page's audio player and
 * the video platform's player (the stand-in), kept in the fragment's store.
 */
public final class LessonContentFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public LessonContentFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        LessonContentFragment fragment = (LessonContentFragment) componentCallbacks;
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new LessonContentViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.audioPlayerViewModelProvider.get(),
                new youtube.YouTubePlayerStandIn()))).get(LessonContentViewModelImpl.class);
    }
}
