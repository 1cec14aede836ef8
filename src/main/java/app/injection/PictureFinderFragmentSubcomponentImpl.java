/*
 * Injects a PictureFinderFragment with the root's child injector and a PictureFinderViewModelImpl
 * scoped to the fragment's store. The subcomponent keeps only the root. The view model's five
 * dependencies are read from root providers inside the supplier lambda, so they are fetched once
 * per store, when the first request finds no instance.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.PictureFinderFragment;
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.PictureFinderViewModelImpl;

/**
 * Holds the graph for one PictureFinderFragment: its view model, kept in the fragment's store.
 * Its builder is the factory below.
 */
public final class PictureFinderFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public PictureFinderFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Any other ComponentCallbacks makes this cast throw ClassCastException.
        PictureFinderFragment fragment = (PictureFinderFragment) componentCallbacks;
        // The lambda captures this local, which is effectively final, and it may run later, when
        // ViewModelProvider asks the factory.
        AppComponentImpl root = this.appComponentImpl;
        fragment.androidInjector = root.androidInjector();
        // The arguments are positional (logger, user repository, exercise repository, coroutine
        // context, vibrator) and must match the constructor's order.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new PictureFinderViewModelImpl(
                root.crashlyticsLoggerProvider.get(), root.userRepositoryProvider.get(), root.exerciseRepositoryProvider.get(),
                root.coroutineContextProvider.get(), root.vibratorProvider.get()))).get(PictureFinderViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // Each call returns a new subcomponent that holds only the root.
            return new PictureFinderFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
