/*
 * Injects a single choice exercise fragment with the child injector and a
 * SingleChoiceViewModelImpl scoped to the fragment's store. The constructor only keeps the app
 * component. inject casts its argument and wraps a lambda over seven app providers in a new
 * SupplierViewModelFactory, and the lambda runs only when the store lacks that view model.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment;

import app.singlechoice.SingleChoiceViewModelImpl;

/** Holds the graph for one SingleChoiceFragment: its view model, kept in the fragment's store. */
public final class SingleChoiceFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public SingleChoiceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a SingleChoiceFragment.
        SingleChoiceFragment fragment = (SingleChoiceFragment) componentCallbacks;
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new SingleChoiceViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.exerciseRepositoryProvider.get(),
                c.coroutineContextProvider.get(), c.audioPlayerViewModelProvider.get(), c.appSettingsRepositoryProvider.get(),
                c.vibratorProvider.get()))).get(SingleChoiceViewModelImpl.class);
    }
}
