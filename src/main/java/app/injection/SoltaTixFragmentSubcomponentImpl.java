/*
 * Fills a conversation guide fragment's injected fields with the app's child injector and a
 * SoltaTixViewModelImpl built from the crash logger and user repository providers. Both providers
 * are read only inside the factory lambda. That lambda runs only when the store of the builder's
 * fragment lacks that view model.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment;

import soltatix.SoltaTixViewModelImpl;

/**
 * Injects a conversation guide fragment: its child injector and its view model, kept by the
 * fragment's ViewModelStore.
 */
public final class SoltaTixFragmentSubcomponentImpl implements dagger.android.AndroidInjector<SoltaTixFragment> {
    private final AppComponentImpl appComponentImpl;
    private final SoltaTixFragment instance;

    public SoltaTixFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SoltaTixFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(SoltaTixFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new SoltaTixViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get()));
        // Scoped by the fragment fixed at construction, not by the inject argument.
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(SoltaTixViewModelImpl.class);
    }
}
