/*
 * Wires the terms-and-conditions fragment. The constructor stores the component, module and
 * fragment and builds one view-model factory from user-repository, crash-logger, legal-document
 * and analytics providers. inject then casts its argument and fills the fragment's injector,
 * navigator, message handler and view model, reusing that factory on every call.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment;

import modules.ProvideTermsAndConditionsViewModel;
import modules.TermsAndConditionsModule;
import app.onboarding.terms.TermsAndConditionsViewModelFactory;

public final class TermsAndConditionsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final TermsAndConditionsFragmentSubcomponentImpl termsAndConditionsFragmentSubcomponentImpl;
    private final TermsAndConditionsModule termsAndConditionsModule;
    private final TermsAndConditionsFragment instance2;
    public TermsAndConditionsViewModelFactory viewModelFactory;

    public TermsAndConditionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, TermsAndConditionsModule termsAndConditionsModule, TermsAndConditionsFragment termsAndConditionsFragment) {
        this.termsAndConditionsFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.termsAndConditionsModule = termsAndConditionsModule;
        this.instance2 = termsAndConditionsFragment;
        // Called after the fields are set so the factory exists before inject reads it.
        initialize(termsAndConditionsModule, termsAndConditionsFragment);
    }

    private void initialize(TermsAndConditionsModule termsAndConditionsModule, TermsAndConditionsFragment termsAndConditionsFragment) {
        // Takes four provider arguments by position. Keep this order in step with the factory's
        // constructor.
        this.viewModelFactory = new TermsAndConditionsViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.legalDocumentsProvider, this.appComponentImpl.analyticsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // A ClassCastException is thrown here if the argument is not a TermsAndConditionsFragment.
        injectTermsAndConditionsFragment((TermsAndConditionsFragment) componentCallbacks);
    }

    private TermsAndConditionsFragment injectTermsAndConditionsFragment(TermsAndConditionsFragment termsAndConditionsFragment) {
        // The android injector, navigator and message handler are fetched from the component on
        // each injection rather than cached in this subcomponent.
        termsAndConditionsFragment.androidInjector = this.appComponentImpl.androidInjector();
        termsAndConditionsFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        termsAndConditionsFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // The view model is built for instance2, the fragment from construction, with the module
        // and the stored factory.
        termsAndConditionsFragment.viewModel = ProvideTermsAndConditionsViewModel.provide(this.termsAndConditionsModule, this.instance2, this.viewModelFactory);
        return termsAndConditionsFragment;
    }
}
