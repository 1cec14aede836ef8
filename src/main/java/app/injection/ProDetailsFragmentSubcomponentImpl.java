/*
 * Injects a pro details fragment through the generic ComponentCallbacks injector type. The builder
 * returns a new subcomponent per create and ignores its argument. The constructor builds one
 * ProDetailsViewModelFactory from three app providers, passed unresolved, and inject casts its
 * argument, sets the child injector and fetches ProDetailsViewModelImpl from the fragment's own
 * store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment;

import app.prodetails.ProDetailsViewModelFactory;
import app.prodetails.ProDetailsViewModelImpl;

/** Holds the graph for one ProDetailsFragment; its builder is the factory below. */
public final class ProDetailsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public ProDetailsViewModelFactory viewModelFactory;

    public ProDetailsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new ProDetailsViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.productRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException if this injector is handed anything other than a
        // ProDetailsFragment.
        ProDetailsFragment fragment = (ProDetailsFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // If the fragment's store already holds this view model, it is returned and the factory is
        // not asked.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(ProDetailsViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is dropped; inject receives the fragment itself.
            return new ProDetailsFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
