/*
 * Injects a LessonItemContainerFragment with two view models from two stores. A
 * LessonItemContainerViewModel is scoped to the fragment, and a LessonSharedViewModelImpl is
 * scoped to its host activity. Both factories are built once in the constructor from root
 * providers. The shared one takes the same eleven providers as the lesson activity's factory, so
 * whichever side asks first creates the instance and the other gets that same object back.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment;

import app.lesson.shared.FlashCardViewModelFactory;
import app.wrapper.AudioDropdownViewModelFactory;
import app.wrapper.LessonItemContainerViewModel;
import shared.LessonSharedViewModelImpl;

/**
 * Holds the graph for one LessonItemContainerFragment: its child injector, its view model (built
 * by AudioDropdownViewModelFactory, kept by the fragment's store) and the lesson activity's shared
 * view model. Its builder is the factory below.
 */
public final class LessonItemContainerFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * The lambda in inject reads this field when it runs, not when inject is called, so replacing
     * this public field before the store's first request changes which factory is used.
     */
    public AudioDropdownViewModelFactory viewModelFactory;
    public FlashCardViewModelFactory sharedViewModelFactory;

    public LessonItemContainerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        // The six root providers are positional, and their order must match
        // AudioDropdownViewModelFactory's constructor.
        this.viewModelFactory = new AudioDropdownViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.audioPlayerViewModelProvider, appComponentImpl.userSettingsRepositoryProvider, appComponentImpl.dropdownNotificationViewModelProvider, appComponentImpl.vibratorProvider);
        this.sharedViewModelFactory = new FlashCardViewModelFactory(appComponentImpl.userRepositoryProvider, appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.eventBusProvider, appComponentImpl.exerciseRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.settingsRepositoryProvider, appComponentImpl.sourceLanguageProvider, appComponentImpl.targetLanguageProvider, appComponentImpl.learningTimerProvider, appComponentImpl.analyticsProvider, appComponentImpl.exerciseSettingsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Any other ComponentCallbacks makes this cast throw ClassCastException.
        LessonItemContainerFragment fragment = (LessonItemContainerFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // Adapts viewModelFactory's get to a ViewModelProvider.Factory, and get is reached only
        // when the fragment's store has no LessonItemContainerViewModel.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> viewModelFactory.get());
        fragment.viewModel = new ViewModelProvider(fragment, factory).get(LessonItemContainerViewModel.class);
        // requireActivity throws IllegalStateException before attachment, so the fragment must be
        // hosted. The activity's store keeps this instance across the fragment's own recreation.
        fragment.sharedViewModel = new ViewModelProvider(fragment.requireActivity(), this.sharedViewModelFactory).get(LessonSharedViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // A new subcomponent, and so a fresh pair of factories, is built for each call.
            return new LessonItemContainerFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
