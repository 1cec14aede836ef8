package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.OnboardingActivity;

/**
 * Unlike the fragment builders, this one passes no module object, only the activity.
 */
public final class OnboardingActivitySubcomponentBuilder implements dagger.android.a_2.a_3 {
    private final AppComponentImpl appComponentImpl;

    public OnboardingActivitySubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.a_2 a(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given an OnboardingActivity.
        return new OnboardingActivitySubcomponentImpl(this.appComponentImpl, (OnboardingActivity) componentCallbacks);
    }
}
