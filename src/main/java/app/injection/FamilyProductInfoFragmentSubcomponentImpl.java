/*
 * Injects a family-product-info fragment with its dependencies. The constructor records the
 * component, a module and the fragment, then builds a view-model factory once. Each later inject
 * call casts its argument, copies shared objects from the app component into the fragment's
 * fields, and gets a view model built from the stored fragment and that factory.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment;

import familyproduct.FamilyProductInfoViewModelFactory;
import modules.FamilyProductInfoModule;
import modules.ProvideFamilyProductInfoViewModel;

public final class FamilyProductInfoFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final FamilyProductInfoFragmentSubcomponentImpl familyProductInfoFragmentSubcomponentImpl;
    private final FamilyProductInfoModule familyProductInfoModule;
    private final FamilyProductInfoFragment instance2;
    public FamilyProductInfoViewModelFactory viewModelFactory;

    public FamilyProductInfoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FamilyProductInfoModule familyProductInfoModule, FamilyProductInfoFragment familyProductInfoFragment) {
        this.familyProductInfoFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.familyProductInfoModule = familyProductInfoModule;
        this.instance2 = familyProductInfoFragment;
        // initialize must run here, before any inject call, because
        // injectFamilyProductInfoFragment reads viewModelFactory.
        initialize(familyProductInfoModule, familyProductInfoFragment);
    }

    private void initialize(FamilyProductInfoModule familyProductInfoModule, FamilyProductInfoFragment familyProductInfoFragment) {
        // The factory is handed the component's provider fields themselves rather than values
        // taken from them with get.
        this.viewModelFactory = new FamilyProductInfoViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // The cast throws ClassCastException if anything other than a FamilyProductInfoFragment is
        // passed.
        injectFamilyProductInfoFragment((FamilyProductInfoFragment) componentCallbacks);
    }

    private FamilyProductInfoFragment injectFamilyProductInfoFragment(FamilyProductInfoFragment familyProductInfoFragment) {
        familyProductInfoFragment.androidInjector = this.appComponentImpl.androidInjector();
        familyProductInfoFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        familyProductInfoFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // The view model is built for instance2, the fragment given at construction, not for the
        // argument of inject.
        familyProductInfoFragment.viewModel = ProvideFamilyProductInfoViewModel.provide(this.familyProductInfoModule, this.instance2, this.viewModelFactory);
        return familyProductInfoFragment;
    }
}
