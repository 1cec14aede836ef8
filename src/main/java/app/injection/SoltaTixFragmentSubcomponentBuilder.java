/*
 * Creates, per conversation guide fragment, a subcomponent that keeps that fragment as the owner
 * of its view model store.
 */
package app.injection;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment;

/**
 * Builds the subcomponent that injects one conversation guide fragment.
 */
public final class SoltaTixFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<SoltaTixFragment> {
    private final AppComponentImpl appComponentImpl;

    public SoltaTixFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<SoltaTixFragment> create(SoltaTixFragment instance) {
        // Each call returns a new subcomponent, and the fragment given here scopes the view model
        // rather than the one later passed to inject.
        return new SoltaTixFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
