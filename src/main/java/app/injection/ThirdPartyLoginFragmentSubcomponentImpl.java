/*
 * Wires the third-party-login fragment. Construction keeps the component, module and fragment and
 * builds one view-model factory. inject casts its argument and sets the fragment's injector,
 * navigator, message handler and view model, in that order.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment;

import modules.ProvideThirdPartyLoginViewModel;
import modules.ThirdPartyLoginModule;
import thirdpartylogin.ThirdPartyLoginViewModelFactory;

public final class ThirdPartyLoginFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final ThirdPartyLoginFragmentSubcomponentImpl thirdPartyLoginFragmentSubcomponentImpl;
    private final ThirdPartyLoginModule thirdPartyLoginModule;
    private final ThirdPartyLoginFragment instance2;
    public ThirdPartyLoginViewModelFactory viewModelFactory;

    public ThirdPartyLoginFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ThirdPartyLoginModule thirdPartyLoginModule, ThirdPartyLoginFragment thirdPartyLoginFragment) {
        this.thirdPartyLoginFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.thirdPartyLoginModule = thirdPartyLoginModule;
        this.instance2 = thirdPartyLoginFragment;
        // Must stay the constructor's last step, because inject depends on viewModelFactory being
        // set.
        initialize(thirdPartyLoginModule, thirdPartyLoginFragment);
    }

    private void initialize(ThirdPartyLoginModule thirdPartyLoginModule, ThirdPartyLoginFragment thirdPartyLoginFragment) {
        // Takes four providers by position: user repository, crash logger, analytics and the
        // third-party login repository, kept in the order the factory constructor declares.
        this.viewModelFactory = new ThirdPartyLoginViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.thirdPartyLoginRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException when given anything but a ThirdPartyLoginFragment.
        injectThirdPartyLoginFragment((ThirdPartyLoginFragment) componentCallbacks);
    }

    private ThirdPartyLoginFragment injectThirdPartyLoginFragment(ThirdPartyLoginFragment thirdPartyLoginFragment) {
        thirdPartyLoginFragment.androidInjector = this.appComponentImpl.androidInjector();
        thirdPartyLoginFragment.navigator = this.appComponentImpl.navigatorProvider.get();
        thirdPartyLoginFragment.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // The view model is created through the module's provider from the fragment stored at
        // construction and the single factory held here.
        thirdPartyLoginFragment.viewModel = ProvideThirdPartyLoginViewModel.provide(this.thirdPartyLoginModule, this.instance2, this.viewModelFactory);
        return thirdPartyLoginFragment;
    }
}
