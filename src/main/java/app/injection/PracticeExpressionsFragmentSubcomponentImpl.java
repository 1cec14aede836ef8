package app.injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment;

import app.practice.ui.PracticeExpressionsViewModel;

/**
 * Injects the practice expressions tab: its child injector and its view model, kept by the
 * fragment's ViewModelStore.
 */
public final class PracticeExpressionsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<PracticeExpressionsFragment> {
    private final AppComponentImpl appComponentImpl;
    private final PracticeExpressionsFragment instance;

    public PracticeExpressionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PracticeExpressionsFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(PracticeExpressionsFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                AppComponentImpl c = appComponentImpl;
                return (T) new PracticeExpressionsViewModel(c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.dateTimeProvider.get(),
                        c.learningTimerProvider.get(), c.flavorProvider.get(), c.expressionRepositoryProvider.get(),
                        c.userSettingsRepositoryProvider.get(), c.analyticsProvider.get());
            }
        };
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(PracticeExpressionsViewModel.class);
    }
}
