/*
 * Injects a trial explainer fragment through the generic ComponentCallbacks injector type. The
 * constructor keeps a module and a fragment and builds one TrialExplainerViewModelFactory from the
 * crash logger and user repository providers. inject casts its argument, sets its child injector
 * and assigns whatever the module's provideViewModel returns for the stored fragment and that
 * factory.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment;

import modules.TrialExplainerModule;
import trialexplainer.TrialExplainerViewModelFactory;

/** Holds the graph for one TrialExplainerFragment, with a single view model factory built in the constructor. */
public final class TrialExplainerFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final TrialExplainerModule trialExplainerModule;
    /**
     * This is the fragment given at construction, and the view model is requested for it, while
     * the injected fields go to inject's argument.
     */
    private final TrialExplainerFragment instance2;
    public TrialExplainerViewModelFactory viewModelFactory;

    public TrialExplainerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, TrialExplainerModule trialExplainerModule, TrialExplainerFragment trialExplainerFragment) {
        this.appComponentImpl = appComponentImpl;
        this.trialExplainerModule = trialExplainerModule;
        this.instance2 = trialExplainerFragment;
        this.viewModelFactory = new TrialExplainerViewModelFactory(this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.userRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a TrialExplainerFragment.
        TrialExplainerFragment fragment = (TrialExplainerFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        fragment.viewModel = this.trialExplainerModule.provideViewModel(this.instance2, this.viewModelFactory);
    }
}
