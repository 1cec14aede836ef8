/*
 * Injects a YoutubeChooserFragment by casting the callbacks to it and filling three of its fields
 * from the root component. It first gets the player view model from the fragment's own
 * ViewModelProvider through LessonViewModelFactory. It then builds the chooser view model with a
 * factory lambda that captures that same player instance, so the chooser and the fragment drive
 * one player. The Builder only carries the root component into each new subcomponent.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.YoutubeChooserFragment;

import elviren.YoutubeChooserViewModelImpl;
import lesson.LessonViewModelFactory;
import youtube.YouTubePlayerStandInViewModel;

/**
 * Holds the graph for one YoutubeChooserFragment: the video player view model (made by
 * LessonViewModelFactory) and the view model that plays it, both kept in the fragment's store.
 * Its builder is the factory below.
 */
public final class YoutubeChooserFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public YoutubeChooserFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // The cast throws ClassCastException for any other ComponentCallbacks, so this injector
        // only fits that fragment.
        YoutubeChooserFragment fragment = (YoutubeChooserFragment) componentCallbacks;
        AppComponentImpl root = this.appComponentImpl;
        // The player must come first because the chooser's lambda captures it. ViewModelProvider
        // returns the instance already in the fragment's store when there is one, so a second
        // inject keeps the same player.
        YouTubePlayerStandInViewModel player = new ViewModelProvider(fragment, new LessonViewModelFactory(root.userRepositoryProvider, root.crashlyticsLoggerProvider)).get(YouTubePlayerStandInViewModel.class);
        fragment.androidInjector = root.androidInjector();
        fragment.player = player;
        // ViewModelProvider asks its factory only when the store holds no
        // YoutubeChooserViewModelImpl yet. An existing chooser therefore keeps the player and
        // repositories it was first built with.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new YoutubeChooserViewModelImpl(
                root.crashlyticsLoggerProvider.get(), root.userRepositoryProvider.get(), root.exerciseRepositoryProvider.get(),
                root.coroutineContextProvider.get(), player, root.vibratorProvider.get()))).get(YoutubeChooserViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            return new YoutubeChooserFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
