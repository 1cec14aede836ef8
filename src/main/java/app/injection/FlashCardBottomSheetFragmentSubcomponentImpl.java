/*
 * Wires a flash-card bottom-sheet fragment. Construction stores the component, module and fragment
 * and builds one view-model factory. inject then fills the fragment's injector, navigator, message
 * handler, compatibility helper and view model. The same factory is reused for every inject call
 * on this subcomponent, while the navigator and message handler are taken anew from their
 * providers on each call.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment;

import app.util.CompatUtils;
import app.lesson.shared.FlashCardViewModelFactory;
import modules.FlashCardBottomSheetModule;
import modules.ProvideFlashCardBottomSheetViewModel;

public final class FlashCardBottomSheetFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final FlashCardBottomSheetFragmentSubcomponentImpl flashCardBottomSheetFragmentSubcomponentImpl;
    private final FlashCardBottomSheetModule flashCardBottomSheetModule;
    private final FlashCardBottomSheetFragment instance2;
    public FlashCardViewModelFactory viewModelFactory;

    public FlashCardBottomSheetFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FlashCardBottomSheetModule flashCardBottomSheetModule, FlashCardBottomSheetFragment flashCardBottomSheetFragment) {
        this.flashCardBottomSheetFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.flashCardBottomSheetModule = flashCardBottomSheetModule;
        this.instance2 = flashCardBottomSheetFragment;
        // Runs last in the constructor so that viewModelFactory is set before inject can use it.
        initialize(flashCardBottomSheetModule, flashCardBottomSheetFragment);
    }

    private void initialize(FlashCardBottomSheetModule flashCardBottomSheetModule, FlashCardBottomSheetFragment flashCardBottomSheetFragment) {
        // Eleven providers are passed by position and must stay in the order the factory
        // constructor declares; the same list and order appear in the odd-one-out subcomponent's
        // shared factory.
        this.viewModelFactory = new FlashCardViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.eventBusProvider, this.appComponentImpl.exerciseRepositoryProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.sourceLanguageProvider, this.appComponentImpl.targetLanguageProvider, this.appComponentImpl.learningTimerProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.exerciseSettingsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        injectFlashCardBottomSheetFragment((FlashCardBottomSheetFragment) componentCallbacks);
    }

    private FlashCardBottomSheetFragment injectFlashCardBottomSheetFragment(FlashCardBottomSheetFragment flashCardBottomSheetFragment) {
        flashCardBottomSheetFragment.androidInjector = this.appComponentImpl.androidInjector();
        flashCardBottomSheetFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        flashCardBottomSheetFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // Unlike the other fields, the compatibility helper comes from a plain constructor call,
        // so each injection gets its own instance.
        flashCardBottomSheetFragment.compatUtils = new CompatUtils();
        // Assigned last; the provider receives the module, the fragment stored at construction and
        // the factory.
        flashCardBottomSheetFragment.viewModel = ProvideFlashCardBottomSheetViewModel.provide(this.flashCardBottomSheetModule, this.instance2, this.viewModelFactory);
        return flashCardBottomSheetFragment;
    }
}
