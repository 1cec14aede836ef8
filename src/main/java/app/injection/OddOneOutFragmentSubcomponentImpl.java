/*
 * Wires an odd-one-out exercise fragment with two view models. The constructor stores the
 * component, module and fragment and builds two factories once. inject later gives the fragment
 * its injector, navigator and message handler. It then sets one view model from each factory, both
 * created through the module for the fragment captured at construction.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment;

import app.lesson.shared.FlashCardViewModelFactory;
import modules.OddOneOutModule;
import modules.ProvideOddOneOutSharedViewModel;
import modules.ProvideOddOneOutViewModel;
import oddoneout.OddOneOutViewModelFactory;

public final class OddOneOutFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final OddOneOutFragmentSubcomponentImpl oddOneOutFragmentSubcomponentImpl;
    private final OddOneOutModule oddOneOutModule;
    private final OddOneOutFragment instance2;
    /**
     * Uses the same factory type and arguments as the flash-card bottom sheet; it backs the
     * fragment's sharedViewModel rather than its own view model.
     */
    public FlashCardViewModelFactory sharedViewModelFactory;
    public OddOneOutViewModelFactory viewModelFactory;

    public OddOneOutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, OddOneOutModule oddOneOutModule, OddOneOutFragment oddOneOutFragment) {
        this.oddOneOutFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.oddOneOutModule = oddOneOutModule;
        this.instance2 = oddOneOutFragment;
        // Must run before inject, since both view-model lines there read the factories set in
        // initialize.
        initialize(oddOneOutModule, oddOneOutFragment);
    }

    private void initialize(OddOneOutModule oddOneOutModule, OddOneOutFragment oddOneOutFragment) {
        // Takes five providers by position: user repository, crash logger, audio player, coroutine
        // context and vibrator.
        this.viewModelFactory = new OddOneOutViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.audioPlayerProvider, this.appComponentImpl.coroutineContextProvider, this.appComponentImpl.vibratorProvider);
        this.sharedViewModelFactory = new FlashCardViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.eventBusProvider, this.appComponentImpl.exerciseRepositoryProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.sourceLanguageProvider, this.appComponentImpl.targetLanguageProvider, this.appComponentImpl.learningTimerProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.exerciseSettingsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        injectOddOneOutFragment((OddOneOutFragment) componentCallbacks);
    }

    private OddOneOutFragment injectOddOneOutFragment(OddOneOutFragment oddOneOutFragment) {
        oddOneOutFragment.androidInjector = this.appComponentImpl.androidInjector();
        oddOneOutFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        oddOneOutFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // The exercise's own view model is assigned before the shared one; each goes through a
        // separate provider class on the same module and fragment.
        oddOneOutFragment.viewModel = ProvideOddOneOutViewModel.provide(this.oddOneOutModule, this.instance2, this.viewModelFactory);
        oddOneOutFragment.sharedViewModel = ProvideOddOneOutSharedViewModel.provide(this.oddOneOutModule, this.instance2, this.sharedViewModelFactory);
        return oddOneOutFragment;
    }
}
