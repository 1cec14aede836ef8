/*
 * Acts as the injector factory for the terms-and-conditions fragment: create casts its argument to
 * that fragment type and returns a new subcomponent built with a fresh module, so each fragment
 * gets its own module object.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment;

import modules.TermsAndConditionsModule;

public final class TermsAndConditionsFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public TermsAndConditionsFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new TermsAndConditionsFragmentSubcomponentImpl(this.appComponentImpl, new TermsAndConditionsModule(), (TermsAndConditionsFragment) componentCallbacks);
    }
}
