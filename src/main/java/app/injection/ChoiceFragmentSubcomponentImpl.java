/*
 * Wires a ChoiceFragment. The nested Builder creates the subcomponent from the app component
 * alone, so the fragment is first seen in inject. The constructor builds one
 * ChoiceDialogViewModelFactory. It wraps the user-settings provider in a
 * UserSettingsRepositoryProvider and adds a new SrServicePackageNameProvider. inject casts the
 * component, sets its androidInjector and gets ChoiceViewModelImpl from that fragment's own store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import app.choice.ChoiceDialogViewModelFactory;
import com.belriria.student.feature.choice_dialog.ChoiceFragment;
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl;

import di.SrServicePackageNameProvider;
import settings.UserSettingsRepositoryProvider;

/** Holds the graph for one ChoiceFragment; its builder is the factory below. */
public final class ChoiceFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public ChoiceDialogViewModelFactory viewModelFactory;

    public ChoiceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        // Built on every subcomponent creation, even when the fragment's store already holds a
        // view model that will be reused.
        this.viewModelFactory = new ChoiceDialogViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider,
                new UserSettingsRepositoryProvider(appComponentImpl.userSettingsRepositoryProvider), appComponentImpl.learningTimerProvider,
                new SrServicePackageNameProvider(), appComponentImpl.authenticatorProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ChoiceFragment.
        ChoiceFragment fragment = (ChoiceFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The method reference defers to the dialog factory's get. That call happens only when the
        // fragment's store has no ChoiceViewModelImpl.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(this.viewModelFactory::get)).get(ChoiceViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is not used. The subcomponent receives its fragment through inject
            // instead.
            return new ChoiceFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
