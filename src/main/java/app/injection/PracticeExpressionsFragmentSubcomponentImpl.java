/*
 * Injects a PracticeExpressionsFragment with the root's child injector and a
 * PracticeExpressionsViewModel. The view model's store owner is the fragment captured at
 * construction, so one instance is kept per that fragment. Its eight root-provided dependencies
 * are fetched inside the lambda only when that store holds none.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment;

import app.practice.ui.PracticeExpressionsViewModel;

/**
 * Injects the practice expressions tab: its child injector and its view model, kept by the
 * fragment's ViewModelStore.
 */
public final class PracticeExpressionsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<PracticeExpressionsFragment> {
    private final AppComponentImpl appComponentImpl;
    /**
     * This is the fragment given to the builder, and it owns the store even if inject is called
     * with another fragment.
     */
    private final PracticeExpressionsFragment instance;

    public PracticeExpressionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PracticeExpressionsFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(PracticeExpressionsFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // A new factory is created on each inject call, but ViewModelProvider uses it only when
        // the store has no instance.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new PracticeExpressionsViewModel(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.dateTimeProvider.get(),
                appComponentImpl.learningTimerProvider.get(), appComponentImpl.flavorProvider.get(), appComponentImpl.expressionRepositoryProvider.get(),
                appComponentImpl.userSettingsRepositoryProvider.get(), appComponentImpl.analyticsProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(PracticeExpressionsViewModel.class);
    }
}
