/*
 * Injects one fill-the-gap fragment. The constructor keeps the app component, the module and the
 * fragment, then builds two view model factories from the app component's providers. inject()
 * fills the fragment's fields: it looks up the navigator, message handler and keyboard controller
 * at that moment, and obtains both view models through the module's provide calls using those
 * factories. The factories are built in the constructor, so they exist before any inject() call.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment;

import common.FillTheGapAdapter;
import exercise.ExerciseViewModelFactory;
import dalsalix.FillTheGapViewModelFactory;
import app.lesson.shared.FlashCardViewModelFactory;
import lesson.LessonViewModelFactory;
import modules.FillTheGapModule;
import modules.ProvideFillTheGapExerciseViewModel;
import modules.ProvideFillTheGapLessonViewModel;
import modules.ProvideFillTheGapSharedViewModel;
import modules.ProvideFillTheGapViewModel;
import providers.InstanceHandle;

public final class FillTheGapFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final FillTheGapFragmentSubcomponentImpl fillTheGapFragmentSubcomponentImpl;
    private final FillTheGapModule fillTheGapModule;
    /**
     * The fragment this subcomponent was built for; the view models are provided against it, not
     * against the object later passed to inject().
     */
    private final FillTheGapFragment instance2;
    public FlashCardViewModelFactory sharedViewModelFactory;
    public FillTheGapViewModelFactory viewModelFactory;

    public FillTheGapFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FillTheGapModule fillTheGapModule, FillTheGapFragment fillTheGapFragment) {
        this.fillTheGapFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.fillTheGapModule = fillTheGapModule;
        this.instance2 = fillTheGapFragment;
        // initialize reads appComponentImpl, so it must run after that field is assigned.
        initialize(fillTheGapModule, fillTheGapFragment);
    }

    private void initialize(FillTheGapModule fillTheGapModule, FillTheGapFragment fillTheGapFragment) {
        // A single handle around the fragment is shared by the lesson and exercise view model
        // providers, so both are provided against the same fragment.
        InstanceHandle fragmentInstance = InstanceHandle.of(fillTheGapFragment);
        // The factory receives the providers themselves, not values from get(), together with the
        // nested lesson and exercise view model providers.
        this.viewModelFactory = new FillTheGapViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.fillTheGapRepositoryProvider, this.appComponentImpl.exerciseRepositoryProvider, this.appComponentImpl.coroutineContextProvider, new ProvideFillTheGapLessonViewModel(fillTheGapModule, fragmentInstance, new LessonViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider)), new ProvideFillTheGapExerciseViewModel(fillTheGapModule, fragmentInstance, new ExerciseViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.audioPlayerProvider, this.appComponentImpl.vibratorProvider)), this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.vibratorProvider);
        // The shared view model's factory takes only app-wide providers; nothing in it depends on
        // this fragment.
        this.sharedViewModelFactory = new FlashCardViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.eventBusProvider, this.appComponentImpl.exerciseRepositoryProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.sourceLanguageProvider, this.appComponentImpl.targetLanguageProvider, this.appComponentImpl.learningTimerProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.exerciseSettingsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Casts to FillTheGapFragment; any other ComponentCallbacks fails with a
        // ClassCastException.
        injectFillTheGapFragment((FillTheGapFragment) componentCallbacks);
    }

    private FillTheGapFragment injectFillTheGapFragment(FillTheGapFragment fillTheGapFragment) {
        // get() is called on each provider at every injection, so the fragment receives whatever
        // the app component's providers return at that point.
        fillTheGapFragment.androidInjector = this.appComponentImpl.androidInjector();
        fillTheGapFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        fillTheGapFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // Both view models are provided against the fragment kept at construction, through the
        // module and the factories built in initialize.
        fillTheGapFragment.viewModel = ProvideFillTheGapViewModel.provide(this.fillTheGapModule, this.instance2, this.viewModelFactory);
        fillTheGapFragment.sharedViewModel = ProvideFillTheGapSharedViewModel.provide(this.fillTheGapModule, this.instance2, this.sharedViewModelFactory);
        // Each injection gives the fragment a new adapter of its own.
        fillTheGapFragment.fillTheGapAdapter = new FillTheGapAdapter();
        fillTheGapFragment.keyboardController = this.appComponentImpl.keyboardControllerProvider.get();
        return fillTheGapFragment;
    }
}
