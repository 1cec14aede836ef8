/*
 * Creates a PracticeExpressionsFragmentSubcomponentImpl for each fragment it is given, passing in
 * the root component and the fragment itself. The subcomponent later uses that fragment as the
 * owner of the view model store.
 */
package app.injection;

import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment;

/**
 * Builds the subcomponent that injects one practice expressions tab.
 */
public final class PracticeExpressionsFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<PracticeExpressionsFragment> {
    private final AppComponentImpl appComponentImpl;

    public PracticeExpressionsFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<PracticeExpressionsFragment> create(PracticeExpressionsFragment instance) {
        // Nothing is cached, so each call yields a separate subcomponent.
        return new PracticeExpressionsFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
