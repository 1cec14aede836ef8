/*
 * Injects a JalreVikFragment with the root's child injector, a navigator and a JalreVikViewModel
 * scoped to the fragment's own store. The view model's five dependencies are read from root
 * providers inside a lambda. They are fetched only when the store has no JalreVikViewModel yet, so
 * on recreation the kept instance is reused and the lambda does not run.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.debug.home.JalreVikFragment;

import app.jalrevik.JalreVikViewModel;

/** Holds the graph for one JalreVikFragment (the debug menu); its builder is the factory below. */
public final class JalreVikFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public JalreVikFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Any other ComponentCallbacks makes this cast throw ClassCastException.
        JalreVikFragment fragment = (JalreVikFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The store key is JalreVikViewModel.class, so two injections of the same fragment yield
        // one instance.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new JalreVikViewModel(appComponentImpl.crashlyticsLoggerProvider.get(),
                appComponentImpl.userRepositoryProvider.get(), appComponentImpl.appLocaleControllerProvider.get(),
                appComponentImpl.flavorProvider.get(), appComponentImpl.clipboardManagerProvider.get()))).get(JalreVikViewModel.class);
        // Unlike the view model, the navigator is fetched from its provider on every inject.
        fragment.navigator = this.appComponentImpl.navigatorProvider.get();
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            return new JalreVikFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
