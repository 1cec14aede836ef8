/*
 * Acts as the injector factory for the trial-explainer fragment: create casts its argument to that
 * fragment type and returns a new subcomponent with the stored component and a new module, so no
 * module object is shared.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment;

import modules.TrialExplainerModule;

public final class TrialExplainerFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public TrialExplainerFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new TrialExplainerFragmentSubcomponentImpl(this.appComponentImpl, new TrialExplainerModule(), (TrialExplainerFragment) componentCallbacks);
    }
}
