/*
 * Typed on DktOffboardingFragment itself, so no cast is needed on entry. The Builder passes only
 * the root component. inject() asks the root provider for the factory on every call.
 */
package app.injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import offboarding.DktOffboardingFragment;
import offboarding.OffboardingViewModel;

/** Injects the DKT offboarding screen: its view model from the root's factory, kept by the fragment's store. */
public final class DktOffboardingFragmentSubcomponentImpl implements dagger.android.AndroidInjector<DktOffboardingFragment> {
    private final AppComponentImpl appComponentImpl;

    public DktOffboardingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(DktOffboardingFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The store is keyed on ViewModel itself, and the root factory picks the concrete class;
        // the cast throws ClassCastException if that object is not an OffboardingViewModel.
        fragment.viewModel = (OffboardingViewModel) new ViewModelProvider(fragment, this.appComponentImpl.dktOffboardingViewModelFactoryProvider.get())
                .get(ViewModel.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<DktOffboardingFragment> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<DktOffboardingFragment> create(DktOffboardingFragment fragment) {
            // The fragment argument is not kept; inject() receives it again.
            return new DktOffboardingFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
