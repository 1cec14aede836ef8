/*
 * Gives the onboarding activity its view model from a ViewModelProvider scoped to that activity,
 * so the same instance returns until the activity finishes.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.onboarding.OnboardingActivity;
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl;

import onboarding.OnboardingViewModel;
import onboarding.OnboardingViewModelFactory;

/** The onboarding activity's view model: kept by the activity across configuration changes. */
public final class OnboardingActivityModule {
    /**
     * Holds only the static provide; no instances.
     */
    private OnboardingActivityModule() {
    }

    public static OnboardingViewModel provide(OnboardingActivity activity, OnboardingViewModelFactory factory) {
        // The factory builds the implementation on the first request, and callers see it as the
        // OnboardingViewModel interface.
        return new ViewModelProvider(activity, factory).get(OnboardingViewModelImpl.class);
    }
}
