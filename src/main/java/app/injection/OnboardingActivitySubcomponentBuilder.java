/*
 * Acts as the injector factory for the onboarding activity: create casts its argument to that
 * activity and returns a new subcomponent, which takes no module object, unlike the fragment
 * builders here.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.OnboardingActivity;

public final class OnboardingActivitySubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public OnboardingActivitySubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new OnboardingActivitySubcomponentImpl(this.appComponentImpl, (OnboardingActivity) componentCallbacks);
    }
}
