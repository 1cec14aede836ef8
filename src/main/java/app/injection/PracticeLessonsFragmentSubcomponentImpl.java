/*
 * Fills a practice lessons fragment's injected fields with the app's child injector and a
 * PracticeLessonsViewModel. The six view model dependencies are read from the app component only
 * inside the factory lambda, so they are fetched only when the store has no such view model yet.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment;

import raltevan.PracticeLessonsViewModel;

/**
 * Injects a practice lessons tab: its child injector and its view model, kept by the fragment's
 * ViewModelStore.
 */
public final class PracticeLessonsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<PracticeLessonsFragment> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Store owner fixed by the builder; inject writes into its argument but scopes the view model
     * by this field.
     */
    private final PracticeLessonsFragment instance;

    public PracticeLessonsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PracticeLessonsFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(PracticeLessonsFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new PracticeLessonsViewModel(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.dateTimeProvider.get(),
                appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.analyticsProvider.get()));
        // A repeated inject returns the view model already in the store and never calls the
        // factory.
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(PracticeLessonsViewModel.class);
    }
}
