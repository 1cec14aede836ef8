/*
 * Injects the debug lessons fragment. The nested Builder makes a subcomponent from the root
 * component. inject() casts the callbacks object, sets the child injector, then builds an inline
 * factory for the view model. The view model is kept in the fragment's store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.debug.lessons.DebugLessonsFragment;
import com.belriria.student.feature.debug.lessons.DebugLessonsViewModel;

/** Holds the graph for one DebugLessonsFragment (the debug lessons list); its builder is the factory below. */
public final class DebugLessonsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public DebugLessonsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a DebugLessonsFragment; the builder does not
        // check the type.
        DebugLessonsFragment fragment = (DebugLessonsFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // A new factory and lambda are made on every inject. The lambda reads the logger, user and
        // content repository providers only when the store has no DebugLessonsViewModel.
        fragment.viewModel = new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new DebugLessonsViewModel(appComponentImpl.crashlyticsLoggerProvider.get(),
                appComponentImpl.userRepositoryProvider.get(), appComponentImpl.contentRepositoryProvider.get()))).get(DebugLessonsViewModel.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The callbacks argument is ignored; each call returns a new subcomponent.
            return new DebugLessonsFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
