/*
 * Injects a settings activity through the generic ComponentCallbacks injector type. The
 * constructor keeps one SupplierViewModelFactory whose lambda builds a SettingsSharedViewModelImpl
 * from six app providers. inject casts its argument and takes the view model from the activity's
 * store. Unlike the fragment injectors here, it sets no child injector.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity;

import settings.parent.viewmodel.SettingsSharedViewModelImpl;

/** Holds the graph for one SettingsActivity: its shared view model, kept in the activity's store. */
public final class SettingsActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public ViewModelProvider.Factory viewModelFactory;

    public SettingsActivitySubcomponentImpl(AppComponentImpl app) {
        this.appComponentImpl = app;
        // Dependencies are fetched only when the lambda runs, that is when the activity's store
        // lacks the view model, not when this subcomponent is built.
        this.viewModelFactory = new SupplierViewModelFactory(() -> new SettingsSharedViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.eventBusProvider.get(),
                app.authenticatorProvider.get(), app.deviceRegisterProvider.get(), app.analyticsProvider.get()));
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a SettingsActivity.
        SettingsActivity activity = (SettingsActivity) componentCallbacks;
        activity.viewModel = new ViewModelProvider(activity, this.viewModelFactory).get(SettingsSharedViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is dropped; inject receives the activity again.
            return new SettingsActivitySubcomponentImpl(this.appComponentImpl);
        }
    }
}
