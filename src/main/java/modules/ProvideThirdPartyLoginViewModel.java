/*
 * Gives the third-party login view model from a ViewModelProvider scoped to the fragment, built by
 * the factory on first use; it is stored under ThirdPartyLoginViewModelImpl and returned as the
 * ThirdPartyLoginViewModel interface.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment;

import thirdpartylogin.ThirdPartyLoginViewModel;
import thirdpartylogin.ThirdPartyLoginViewModelFactory;
import thirdpartylogin.ThirdPartyLoginViewModelImpl;

/** The third-party login view model, kept by its fragment. */
public final class ProvideThirdPartyLoginViewModel {
    private ProvideThirdPartyLoginViewModel() {
    }

    public static ThirdPartyLoginViewModel provide(ThirdPartyLoginModule module, ThirdPartyLoginFragment fragment, ThirdPartyLoginViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(ThirdPartyLoginViewModelImpl.class);
    }
}
