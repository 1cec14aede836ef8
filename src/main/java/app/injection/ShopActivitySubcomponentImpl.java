/*
 * Injects a shop activity through the generic ComponentCallbacks injector type. The constructor
 * uses the app component only to build a ShopSharedViewModelFactory from six providers, passed
 * unresolved, and keeps nothing else. inject casts its argument and takes ShopSharedViewModelImpl
 * from the activity's store, setting no child injector.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.parent.ShopActivity;

import shop.ShopSharedViewModelFactory;
import shop.ShopSharedViewModelImpl;

/** Holds the graph for one ShopActivity: its shared view model, kept in the activity's store. */
public final class ShopActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    public ShopSharedViewModelFactory viewModelFactory;

    public ShopActivitySubcomponentImpl(AppComponentImpl app) {
        this.viewModelFactory = new ShopSharedViewModelFactory(app.crashlyticsLoggerProvider, app.userRepositoryProvider, app.eventBusProvider,
                app.authenticatorProvider, app.deviceRegisterProvider, app.analyticsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a ShopActivity.
        ShopActivity activity = (ShopActivity) componentCallbacks;
        activity.viewModel = new ViewModelProvider(activity, this.viewModelFactory).get(ShopSharedViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        /**
         * Held only to hand to each new subcomponent's constructor.
         */
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // A new subcomponent, and so a new factory, per create; the argument is dropped.
            return new ShopActivitySubcomponentImpl(this.appComponentImpl);
        }
    }
}
