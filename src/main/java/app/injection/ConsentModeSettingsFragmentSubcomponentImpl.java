/*
 * Injects the consent mode settings fragment. The constructor builds one
 * ConsentModeViewModelFactory from root providers. inject() casts the callbacks object, sets the
 * child injector, then fetches the view model from the fragment's store through that factory. The
 * nested Builder makes a new subcomponent per create() call, passing only the root component.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment;

import consentmode.ConsentModeViewModelFactory;
import consentmode.LeaveReviewViewModelImpl;

/** Holds the graph for one ConsentModeSettingsFragment; its builder is the factory below. */
public final class ConsentModeSettingsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Public and built once per subcomponent; it receives the two providers themselves rather than
     * instances taken from them.
     */
    public ConsentModeViewModelFactory viewModelFactory;

    public ConsentModeSettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new ConsentModeViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ConsentModeSettingsFragment.
        ConsentModeSettingsFragment fragment = (ConsentModeSettingsFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The store is keyed on LeaveReviewViewModelImpl; the factory is asked to create only when
        // the fragment's store holds nothing under that class.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(LeaveReviewViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The callbacks argument is ignored; the fragment arrives later through inject().
            return new ConsentModeSettingsFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
