/*
 * Injects an OnboardingItemContainerFragment with the root's child injector and an
 * OnboardingItemContainerViewModel scoped to the fragment's store. The factory is a supplier built
 * once in the constructor. It reads the logger and user repository providers each time it runs,
 * and ViewModelProvider runs it only when the store has no instance.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment;
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerViewModel;

import modules.OnboardingItemContainerModule;

/** Holds the graph for one OnboardingItemContainerFragment: its view model, kept by the fragment. */
public final class OnboardingItemContainerFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final SupplierViewModelFactory viewModelFactory;

    public OnboardingItemContainerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, OnboardingItemContainerModule module, OnboardingItemContainerFragment fragment) {
        this.appComponentImpl = appComponentImpl;
        // The lambda fetches from the providers lazily, so nothing is pulled from the root while
        // the subcomponent is being constructed.
        this.viewModelFactory = new SupplierViewModelFactory(() -> new OnboardingItemContainerViewModel(
                appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get()));
    }

    @Override
    public void inject(ComponentCallbacks componentCallbacks) {
        // Any other ComponentCallbacks makes this cast throw ClassCastException.
        OnboardingItemContainerFragment fragment = (OnboardingItemContainerFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // Repeated injection of the same fragment returns the instance already in the store.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(OnboardingItemContainerViewModel.class);
    }
}
