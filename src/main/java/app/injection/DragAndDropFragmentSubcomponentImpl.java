/*
 * Injects a drag-and-drop exercise fragment. The nested Builder makes a subcomponent from the root
 * component. inject() casts the callbacks object, sets the child injector, then fetches a view
 * model through a factory that pulls eight root providers.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment;
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropViewModelImpl;

/**
 * Holds the graph for one DragAndDropFragment: its view model (with the root's drag-and-drop model
 * factory and audio player view model), kept in the fragment's store. Its builder is the factory below.
 */
public final class DragAndDropFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public DragAndDropFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a DragAndDropFragment.
        DragAndDropFragment fragment = (DragAndDropFragment) componentCallbacks;
        // Local alias captured by the lambda below; it is the same root component as the field.
        AppComponentImpl root = this.appComponentImpl;
        fragment.androidInjector = root.androidInjector();
        // The eight providers are read in constructor order, and only when the fragment's store
        // lacks a DragAndDropViewModelImpl. The audio player view model comes from a root
        // provider, not through a ViewModelProvider.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new DragAndDropViewModelImpl(
                root.crashlyticsLoggerProvider.get(), root.userRepositoryProvider.get(), root.exerciseRepositoryProvider.get(),
                root.dragAndDropModelFactoryProvider.get(), root.coroutineContextProvider.get(), root.audioPlayerViewModelProvider.get(),
                root.appSettingsRepositoryProvider.get(), root.vibratorProvider.get()))).get(DragAndDropViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The callbacks argument is ignored; each call returns a new subcomponent.
            return new DragAndDropFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
