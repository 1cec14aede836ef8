/*
 * Injects a sales fragment through the generic ComponentCallbacks injector type. The constructor
 * builds one SalesViewModelFactory from six app providers, passed unresolved. inject casts its
 * argument, sets the child injector and takes SalesViewModelImpl from the fragment's own store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.sales.SalesFragment;

import sales.SalesViewModelFactory;
import sales.SalesViewModelImpl;

/** Holds the graph for one SalesFragment: its view model, made by the sales view model factory. */
public final class SalesFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public SalesViewModelFactory viewModelFactory;

    public SalesFragmentSubcomponentImpl(AppComponentImpl app) {
        this.appComponentImpl = app;
        this.viewModelFactory = new SalesViewModelFactory(app.crashlyticsLoggerProvider, app.userRepositoryProvider, app.subscriptionRepositoryProvider,
                app.notificationRepositoryProvider, app.productRepositoryProvider, app.analyticsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a SalesFragment.
        SalesFragment fragment = (SalesFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // An existing SalesViewModelImpl in the fragment's store is returned without calling the
        // factory.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(SalesViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // A new subcomponent per create; the argument is dropped and arrives again through
            // inject.
            return new SalesFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
