/*
 * Acts as the injector factory for the third-party-login fragment: create casts its argument to
 * that fragment, throwing ClassCastException otherwise, and returns a new subcomponent paired with
 * a freshly made module.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment;

import modules.ThirdPartyLoginModule;

public final class ThirdPartyLoginFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ThirdPartyLoginFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new ThirdPartyLoginFragmentSubcomponentImpl(this.appComponentImpl, new ThirdPartyLoginModule(), (ThirdPartyLoginFragment) componentCallbacks);
    }
}
