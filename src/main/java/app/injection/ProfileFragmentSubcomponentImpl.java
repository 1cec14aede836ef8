/*
 * Injects a profile fragment with the app's child injector and a ProfileViewModel scoped to that
 * fragment's store. The builder drops its argument and returns a new subcomponent. inject wraps a
 * lambda over seven app providers in a SupplierViewModelFactory, and the lambda runs only when the
 * store has no ProfileViewModel yet.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import profile.ProfileFragment;
import profile.ProfileViewModel;

/** Injects the profile: its view model (no line made it), kept by the fragment's store. */
public final class ProfileFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ProfileFragment> {
    private final AppComponentImpl app;

    public ProfileFragmentSubcomponentImpl(AppComponentImpl app) {
        this.app = app;
    }

    @Override
    public final void inject(ProfileFragment fragment) {
        fragment.androidInjector = this.app.androidInjector();
        // The factory holds only the lambda, so building it on each inject fetches no dependency.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new ProfileViewModel(app.crashlyticsLoggerProvider.get(),
                app.userRepositoryProvider.get(), app.dateTimeProvider.get(), app.userSettingsRepositoryProvider.get(),
                app.dropdownNotificationViewModelProvider.get(), app.osVersionProvider.get(), app.learningResultsRepositoryProvider.get())))
                .get(ProfileViewModel.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ProfileFragment> {
        private final AppComponentImpl app;

        public Builder(AppComponentImpl app) {
            this.app = app;
        }

        @Override
        public dagger.android.AndroidInjector<ProfileFragment> create(ProfileFragment fragment) {
            // The argument is dropped; inject receives the fragment again.
            return new ProfileFragmentSubcomponentImpl(this.app);
        }
    }
}
