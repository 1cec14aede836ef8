/*
 * Builds, for each fill-the-gap fragment handed to the injector, a fresh subcomponent with its own
 * new FillTheGapModule, all sharing the one app component given at construction.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment;

import modules.FillTheGapModule;

public final class FillTheGapFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public FillTheGapFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * The argument is cast to FillTheGapFragment, so any other ComponentCallbacks fails here with
     * a ClassCastException.
     */
    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new FillTheGapFragmentSubcomponentImpl(this.appComponentImpl, new FillTheGapModule(), (FillTheGapFragment) componentCallbacks);
    }
}
