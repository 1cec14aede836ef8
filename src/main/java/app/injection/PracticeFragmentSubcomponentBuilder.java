/*
 * Creates a PracticeFragmentSubcomponentImpl for each practice fragment, passing in the root
 * component and that fragment, which becomes the owner of its view model store.
 */
package app.injection;

import com.belriria.student.feature.dashboard.practice.PracticeFragment;

/**
 * Builds the subcomponent that injects one practice screen.
 */
public final class PracticeFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<PracticeFragment> {
    private final AppComponentImpl appComponentImpl;

    public PracticeFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<PracticeFragment> create(PracticeFragment instance) {
        // Each call returns a fresh subcomponent.
        return new PracticeFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
