/*
 * Injects a pro welcome fragment through the generic ComponentCallbacks injector type. The
 * constructor builds one ProWelcomeViewModelFactory from the crash logger and user repository
 * providers, passed unresolved. inject casts its argument, sets the child injector, takes
 * ProWelcomeViewModelImpl from the fragment's store and then reads a permission requester from the
 * app provider.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment;

import billing.pro_welcome.ProWelcomeViewModelFactory;
import billing.pro_welcome.ProWelcomeViewModelImpl;

/** Holds the graph for one ProWelcomeFragment; its builder is the factory below. */
public final class ProWelcomeFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public ProWelcomeViewModelFactory viewModelFactory;

    public ProWelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new ProWelcomeViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a ProWelcomeFragment.
        ProWelcomeFragment fragment = (ProWelcomeFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(ProWelcomeViewModelImpl.class);
        // Read on every inject, so a re-injected fragment gets whatever the provider returns at
        // that time; the view model factory receives no permission requester.
        fragment.permissionRequester = this.appComponentImpl.permissionRequesterProvider.get();
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // A new subcomponent, and so a new factory, per create; the argument is dropped.
            return new ProWelcomeFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
