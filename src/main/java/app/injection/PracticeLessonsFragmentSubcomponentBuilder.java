/*
 * Creates, per practice lessons fragment, a subcomponent that keeps that fragment as the owner of
 * its view model store.
 */
package app.injection;

import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment;

/**
 * Builds the subcomponent that injects one practice lessons tab.
 */
public final class PracticeLessonsFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<PracticeLessonsFragment> {
    private final AppComponentImpl appComponentImpl;

    public PracticeLessonsFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<PracticeLessonsFragment> create(PracticeLessonsFragment instance) {
        // Each call returns a new subcomponent, and the fragment given here scopes the view model
        // rather than the one later passed to inject.
        return new PracticeLessonsFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
