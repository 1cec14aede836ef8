/*
 * Acts as the injector factory for the onboarding item-container fragment: each create call casts
 * the given callbacks object to that fragment, throwing ClassCastException otherwise, and hands it
 * with a new module and the stored component to a new subcomponent.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment;

import modules.OnboardingItemContainerModule;

public final class OnboardingItemContainerFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public OnboardingItemContainerFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new OnboardingItemContainerFragmentSubcomponentImpl(this.appComponentImpl, new OnboardingItemContainerModule(), (OnboardingItemContainerFragment) componentCallbacks);
    }
}
