/*
 * Acts as the injector factory for the odd-one-out fragment: create casts its argument to that
 * fragment type, throwing ClassCastException otherwise, and returns a new subcomponent with a new
 * module each time.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment;

import modules.OddOneOutModule;

public final class OddOneOutFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public OddOneOutFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        return new OddOneOutFragmentSubcomponentImpl(this.appComponentImpl, new OddOneOutModule(), (OddOneOutFragment) componentCallbacks);
    }
}
