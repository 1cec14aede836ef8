/*
 * Injects a store error fragment through the generic ComponentCallbacks injector type. The builder
 * returns a new subcomponent per create and drops its argument. The constructor builds one
 * StoreErrorViewModelFactory from three app providers, passed unresolved, and inject casts its
 * argument, sets the child injector and takes StoreErrorViewModelImpl from the fragment's own
 * store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.store_error.StoreErrorFragment;

import storeerror.StoreErrorViewModelFactory;
import storeerror.StoreErrorViewModelImpl;

/** Holds the graph for one StoreErrorFragment; its builder is the factory below. */
public final class StoreErrorFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public StoreErrorViewModelFactory viewModelFactory;

    public StoreErrorFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new StoreErrorViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.productRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a StoreErrorFragment.
        StoreErrorFragment fragment = (StoreErrorFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // An existing view model in the fragment's store is returned and the factory is not asked.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(StoreErrorViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is dropped; inject receives the fragment again.
            return new StoreErrorFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
