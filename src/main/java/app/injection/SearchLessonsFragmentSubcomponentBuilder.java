/*
 * Creates, per lesson search fragment, a subcomponent that keeps that fragment as the owner of its
 * view model store.
 */
package app.injection;

import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment;

/**
 * Builds the subcomponent that injects one lesson search screen.
 */
public final class SearchLessonsFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<SearchLessonsFragment> {
    private final AppComponentImpl appComponentImpl;

    public SearchLessonsFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<SearchLessonsFragment> create(SearchLessonsFragment instance) {
        // Each call returns a new subcomponent, and the fragment given here scopes the view model
        // rather than the one later passed to inject.
        return new SearchLessonsFragmentSubcomponentImpl(this.appComponentImpl, instance);
    }
}
