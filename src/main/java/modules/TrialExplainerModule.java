/*
 * Gives the trial explainer's view model from a ViewModelProvider on the fragment's store, keyed
 * by TrialExplainerViewModelImpl; unlike the static providers beside it, this is an instance
 * method, so a module object is needed.
 */
package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment;

import trialexplainer.TrialExplainerViewModel;
import trialexplainer.TrialExplainerViewModelFactory;
import trialexplainer.TrialExplainerViewModelImpl;

/** The trial explainer's view model: kept by the fragment across configuration changes. */
public final class TrialExplainerModule {
    public TrialExplainerViewModel provideViewModel(TrialExplainerFragment fragment, TrialExplainerViewModelFactory factory) {
        return new ViewModelProvider(fragment, factory).get(TrialExplainerViewModelImpl.class);
    }
}
