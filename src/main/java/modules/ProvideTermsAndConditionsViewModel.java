/*
 * Gives the terms screen's view model from a ViewModelProvider scoped to the fragment, built by
 * the factory on first use; the store keys it by TermsAndConditionsViewModelImpl, and callers see
 * it only as TermsViewModel.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment;

import app.onboarding.terms.TermsAndConditionsViewModelFactory;
import app.onboarding.terms.TermsAndConditionsViewModelImpl;
import app.onboarding.terms.TermsViewModel;

/** The terms view model, kept by its fragment. */
public final class ProvideTermsAndConditionsViewModel {
    private ProvideTermsAndConditionsViewModel() {
    }

    public static TermsViewModel provide(TermsAndConditionsModule module, TermsAndConditionsFragment fragment, TermsAndConditionsViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(TermsAndConditionsViewModelImpl.class);
    }
}
