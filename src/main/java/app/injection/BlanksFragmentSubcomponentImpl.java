/*
 * Wires a BlanksFragment. The constructor keeps only the app component. inject casts the
 * component, sets its androidInjector and keyboard controller, and gets BlanksViewModelImpl from
 * the fragment's own store. The view model is built by a supplier lambda that pulls every
 * dependency from the app component's providers. That includes a new UserInputViewModel with a new
 * ChatInputState.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment;

import app.chatbot.input.ChatInputState;
import feature.blanks.BlanksViewModelImpl;
import userinput.UserInputViewModel;

/**
 * Holds the graph for one BlanksFragment: its view model with the answer input's view model
 * (UserInputViewModel) it delegates to, kept in the fragment's store, and the keyboard.
 */
public final class BlanksFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public BlanksFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        BlanksFragment fragment = (BlanksFragment) componentCallbacks;
        // Short alias for the many provider lookups below.
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.keyboardController = c.keyboardControllerProvider.get();
        // ViewModelProvider asks the factory to create only when the store holds no
        // BlanksViewModelImpl. On a later inject, such as after a configuration change, the
        // existing instance is returned and the lambda does not run.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new BlanksViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.fillTheGapRepositoryProvider.get(),
                c.exerciseRepositoryProvider.get(), c.coroutineContextProvider.get(), c.audioPlayerViewModelProvider.get(),
                c.appSettingsRepositoryProvider.get(),
                new UserInputViewModel(c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(),
                        c.specialCharactersProvider.get(), c.speechRecognizerAdapterProvider.get(), new ChatInputState()),
                c.vibratorProvider.get()))).get(BlanksViewModelImpl.class);
    }
}
