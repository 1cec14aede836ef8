/*
 * Injects a settings list fragment through the generic ComponentCallbacks injector type. The
 * constructor keeps one SupplierViewModelFactory that defers to the app's
 * settingsViewModelProvider. inject casts its argument, sets the child injector and takes
 * SettingsViewModelImpl from the fragment's store, calling that provider only when the store has
 * none.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment;

import app.settings.list.SettingsViewModelImpl;

/** Holds the graph for one SettingsFragment: the settings list's view model, kept in the fragment's store. */
public final class SettingsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public ViewModelProvider.Factory viewModelFactory;

    public SettingsFragmentSubcomponentImpl(AppComponentImpl app) {
        this.appComponentImpl = app;
        // The view model is whatever the app provider returns; nothing here chooses its
        // dependencies.
        this.viewModelFactory = new SupplierViewModelFactory(() -> app.settingsViewModelProvider.get());
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a SettingsFragment.
        SettingsFragment fragment = (SettingsFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(SettingsViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is dropped; inject receives the fragment again.
            return new SettingsFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
