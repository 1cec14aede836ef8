/*
 * Fills a lesson search fragment's injected fields with the app's child injector and a
 * SearchLessonsViewModelImpl. Its five dependencies are read from the app component only inside
 * the factory lambda. That lambda runs only when the store held by the builder's fragment lacks
 * that view model.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment;

import renmenix.SearchLessonsViewModelImpl;

/**
 * Injects a lesson search screen: its child injector and its view model (with the lesson search
 * pager), kept by the fragment's ViewModelStore.
 */
public final class SearchLessonsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<SearchLessonsFragment> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Store owner fixed by the builder; inject writes into its argument but scopes the view model
     * by this field.
     */
    private final SearchLessonsFragment instance;

    public SearchLessonsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SearchLessonsFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(SearchLessonsFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The pager is cast to PagerApi, and a value of another type throws ClassCastException;
        // this happens only when the view model is first created, not when inject runs.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new SearchLessonsViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.analyticsProvider.get(),
                appComponentImpl.learningTimerProvider.get(), (classroom.paging.PagerApi) appComponentImpl.lessonSearchPagerProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(SearchLessonsViewModelImpl.class);
    }
}
