package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment;

import common.FillTheGapAdapter;
import exercise.ExerciseViewModelFactory;
import dalsalix.DalsaLixViewModelFactory;
import app.lesson.shared.FlashCardViewModelFactory;
import lesson.LessonViewModelFactory;
import modules.FillTheGapModule;
import modules.ProvideFillTheGapExerciseViewModel;
import modules.ProvideFillTheGapLessonViewModel;
import modules.ProvideFillTheGapSharedViewModel;
import modules.ProvideFillTheGapViewModel;
import providers.InstanceHandle;

/**
 * Holds the graph for one DalsaLixFragment. Its view model factory also receives lesson and
 * exercise view model providers that are built on the same fragment.
 */
public final class DalsaLixFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final DalsaLixFragmentSubcomponentImpl dalsaLixFragmentSubcomponentImpl;
    private final FillTheGapModule dalsaLixModule;
    private final DalsaLixFragment instance2;
    public FlashCardViewModelFactory sharedViewModelFactory;
    public DalsaLixViewModelFactory viewModelFactory;

    public DalsaLixFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FillTheGapModule dalsaLixModule, DalsaLixFragment dalsaLixFragment) {
        this.dalsaLixFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.dalsaLixModule = dalsaLixModule;
        this.instance2 = dalsaLixFragment;
        // This call must follow the assignments, because initialize reads appComponentImpl.
        initialize(dalsaLixModule, dalsaLixFragment);
    }

    private void initialize(FillTheGapModule dalsaLixModule, DalsaLixFragment dalsaLixFragment) {
        // A single handle wraps the fragment, so the lesson and exercise providers both resolve
        // against the same instance. That instance is the one also stored in instance2.
        InstanceHandle fragmentInstance = InstanceHandle.of(dalsaLixFragment);
        // LessonViewModelFactory and ExerciseViewModelFactory are created inline and are not kept
        // in fields, so only this factory holds them. All arguments are positional and must match
        // the constructor's order.
        this.viewModelFactory = new DalsaLixViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.dalsaLixRepositoryProvider, this.appComponentImpl.exerciseRepositoryProvider, this.appComponentImpl.coroutineContextProvider, new ProvideFillTheGapLessonViewModel(dalsaLixModule, fragmentInstance, new LessonViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider)), new ProvideFillTheGapExerciseViewModel(dalsaLixModule, fragmentInstance, new ExerciseViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.audioPlayerProvider, this.appComponentImpl.vibratorProvider)), this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.vibratorProvider);
        // Takes the same eleven providers, in the same order, as the other
        // FlashCardViewModelFactory constructions.
        this.sharedViewModelFactory = new FlashCardViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.eventBusProvider, this.appComponentImpl.exerciseRepositoryProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.sourceLanguageProvider, this.appComponentImpl.targetLanguageProvider, this.appComponentImpl.learningTimerProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.exerciseSettingsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a DalsaLixFragment.
        injectDalsaLixFragment((DalsaLixFragment) componentCallbacks);
    }

    private DalsaLixFragment injectDalsaLixFragment(DalsaLixFragment dalsaLixFragment) {
        dalsaLixFragment.androidInjector = this.appComponentImpl.androidInjector();
        dalsaLixFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        dalsaLixFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // Both view models are obtained for instance2, not for the argument.
        dalsaLixFragment.viewModel = ProvideFillTheGapViewModel.provide(this.dalsaLixModule, this.instance2, this.viewModelFactory);
        dalsaLixFragment.sharedViewModel = ProvideFillTheGapSharedViewModel.provide(this.dalsaLixModule, this.instance2, this.sharedViewModelFactory);
        // Each injection gets a new adapter, never one shared with another fragment.
        dalsaLixFragment.dalsaLixAdapter = new FillTheGapAdapter();
        dalsaLixFragment.keyboardController = this.appComponentImpl.keyboardControllerProvider.get();
        return dalsaLixFragment;
    }
}
