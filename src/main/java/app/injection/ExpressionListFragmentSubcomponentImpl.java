/*
 * Built per fragment by its builder. inject() fills three fields in order: the child injector, a
 * view model from the recorded fragment's store, and an animation runner.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment;

import animation.SuspendedAnimationRunner;
import expressionlist.ExpressionListViewModelImpl;

/**
 * Injects an expression list screen: its child injector, its view model kept by the fragment's
 * ViewModelStore, and the runner of its empty-state animation.
 */
public final class ExpressionListFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ExpressionListFragment> {
    private final AppComponentImpl appComponentImpl;
    private final ExpressionListFragment instance;

    public ExpressionListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ExpressionListFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(ExpressionListFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The seven providers are read only when the store lacks an ExpressionListViewModelImpl,
        // so a re-injected screen keeps its earlier view model.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new ExpressionListViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(),
                appComponentImpl.dateTimeProvider.get(), appComponentImpl.expressionRepositoryProvider.get(), appComponentImpl.learningTimerProvider.get(),
                appComponentImpl.analyticsProvider.get(), appComponentImpl.vibratorProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(ExpressionListViewModelImpl.class);
        // A new runner is made on every inject, unlike the view model, which stays in the store
        // across re-injection.
        fragment.suspendedAnimationRunner = new SuspendedAnimationRunner();
    }
}
