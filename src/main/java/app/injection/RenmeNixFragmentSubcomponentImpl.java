package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.search_lessons.RenmeNixFragment;

import renmenix.RenmeNixViewModelImpl;

/**
 * Injects a lesson search screen: its child injector and its view model (with the lesson search
 * pager), kept by the fragment's ViewModelStore.
 */
public final class RenmeNixFragmentSubcomponentImpl implements dagger.android.AndroidInjector<RenmeNixFragment> {
    private final AppComponentImpl appComponentImpl;
    private final RenmeNixFragment instance;

    public RenmeNixFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, RenmeNixFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(RenmeNixFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new RenmeNixViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.analyticsProvider.get(),
                appComponentImpl.learningTimerProvider.get(), (classroom.paging.PagerApi) appComponentImpl.lessonSearchPagerProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(RenmeNixViewModelImpl.class);
    }
}
