/*
 * Built per fragment by its builder, which records the fragment as the store owner. inject() reads
 * six root providers, but only inside the view model factory.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment;

import conversation.speed.ConversationSpeedViewModelImpl;

/**
 * Injects a conversation speed fragment: its child injector and its view model, kept by the
 * fragment's ViewModelStore.
 */
public final class ConversationSpeedFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ConversationSpeedFragment> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Owner passed to ViewModelProvider; it is the fragment given to the builder, while inject()
     * writes fields onto its own argument.
     */
    private final ConversationSpeedFragment instance;

    public ConversationSpeedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ConversationSpeedFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(ConversationSpeedFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The six providers are read only if the store lacks a ConversationSpeedViewModelImpl. A
        // re-injected fragment therefore gets its earlier view model and none of these lookups
        // run.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new ConversationSpeedViewModelImpl(
                appComponentImpl.crashlyticsLoggerProvider.get(),
                appComponentImpl.userRepositoryProvider.get(),
                appComponentImpl.appSettingsRepositoryProvider.get(),
                appComponentImpl.textToSpeechAdapterProvider.get(),
                appComponentImpl.audioPlayerProvider.get(),
                appComponentImpl.resourceProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(ConversationSpeedViewModelImpl.class);
    }
}
