/*
 * Built per fragment by its builder, which records the fragment as the store owner. inject() sets
 * the child injector, then builds a factory whose lambda assembles the item view model and its
 * three collaborators. The lambda runs only when the store has no ExpressionItemViewModelImpl yet.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment;

import app.expression.ExpressionItemViewModelImpl;
import audio.player.AudioPlayerViewModelImpl;
import audio.player.SlowAudioPlaybackStrategyImpl;
import expression.viewmodel.ExpressionViewModelImpl;

/**
 * Injects an expression page: its child injector and its view model (the expression's favourite
 * state, an audio player and the slow-replay strategy), kept by the fragment's ViewModelStore.
 */
public final class ExpressionItemFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ExpressionItemFragment> {
    private final AppComponentImpl appComponentImpl;
    private final ExpressionItemFragment instance;

    public ExpressionItemFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ExpressionItemFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(ExpressionItemFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // Each creation also builds a new ExpressionViewModelImpl and AudioPlayerViewModelImpl
        // directly, outside any ViewModelProvider, so they belong only to this item view model.
        // The logger and user repository providers are each queried three times, and the vibrator
        // twice.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new ExpressionItemViewModelImpl(
                appComponentImpl.crashlyticsLoggerProvider.get(),
                appComponentImpl.userRepositoryProvider.get(),
                new ExpressionViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(),
                        appComponentImpl.expressionRepositoryProvider.get(), appComponentImpl.vibratorProvider.get()),
                new AudioPlayerViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(),
                        appComponentImpl.audioPlayerProvider.get(), appComponentImpl.vibratorProvider.get()),
                new SlowAudioPlaybackStrategyImpl(appComponentImpl.userSettingsRepositoryProvider.get())));
        // Keyed on ExpressionItemViewModelImpl in the store of the fragment given to the builder.
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(ExpressionItemViewModelImpl.class);
    }
}
