/*
 * Injects a shop fragment through the generic ComponentCallbacks injector type. The constructor
 * builds one ShopViewModelFactory from the crash logger, user repository and product repository
 * providers, passed unresolved. inject casts its argument, sets the child injector and takes
 * ShopViewModelImpl from the fragment's own store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.shop.ShopFragment;

import app.navigation.ShopViewModelFactory;
import app.navigation.ShopViewModelImpl;

/** Holds the graph for one ShopFragment; its builder is the factory below. */
public final class ShopFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public ShopViewModelFactory viewModelFactory;

    public ShopFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new ShopViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.productRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a ShopFragment.
        ShopFragment fragment = (ShopFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // An existing ShopViewModelImpl in the fragment's store is returned without asking the
        // factory.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(ShopViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is dropped; inject receives the fragment again.
            return new ShopFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
