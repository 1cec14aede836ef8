package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanFragment;

import raltevan.RalteVanViewModel;

/**
 * Injects a practice lessons tab: its child injector and its view model, kept by the fragment's
 * ViewModelStore.
 */
public final class RalteVanFragmentSubcomponentImpl implements dagger.android.AndroidInjector<RalteVanFragment> {
    private final AppComponentImpl appComponentImpl;
    private final RalteVanFragment instance;

    public RalteVanFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, RalteVanFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(RalteVanFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new RalteVanViewModel(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.dateTimeProvider.get(),
                appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.analyticsProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(RalteVanViewModel.class);
    }
}
