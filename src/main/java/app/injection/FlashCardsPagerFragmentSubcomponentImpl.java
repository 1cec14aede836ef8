/*
 * Fills a flash cards pager fragment's injected fields from the root component's providers. The
 * view model is requested through a ViewModelProvider owned by the fragment given at construction,
 * so it lives as long as that fragment's store. The lambda factory reads the four providers only
 * when that store holds no FlashCardsPagerViewModelImpl yet, so a recreated fragment gets back the
 * kept instance.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment;
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl;

import app.expression.ExpressionItemFragmentFactoryImpl;

/**
 * Injects a flash cards pager: its child injector (for its expression pages), the factory of
 * those pages, and its view model kept by the fragment's ViewModelStore.
 */
public final class FlashCardsPagerFragmentSubcomponentImpl implements dagger.android.AndroidInjector<FlashCardsPagerFragment> {
    private final AppComponentImpl appComponentImpl;
    /**
     * This is the fragment passed to the builder, and inject scopes the view model to it rather
     * than to inject's own argument.
     */
    private final FlashCardsPagerFragment instance;

    public FlashCardsPagerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FlashCardsPagerFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(FlashCardsPagerFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The four arguments are positional (logger, user repository, audio player, vibrator) and
        // must match the constructor's order.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new FlashCardsPagerViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(),
                appComponentImpl.audioPlayerProvider.get(), appComponentImpl.vibratorProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(FlashCardsPagerViewModelImpl.class);
        // A new factory is made on every injection and is never shared across fragments.
        fragment.expressionItemFragmentFactory = new ExpressionItemFragmentFactoryImpl();
    }
}
