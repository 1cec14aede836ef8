/*
 * Injects an update version fragment through the generic ComponentCallbacks injector type. The
 * builder returns a new subcomponent per create and drops its argument. The constructor builds one
 * UpdateVersionViewModelFactory from the crash logger and user repository providers, passed
 * unresolved, and inject casts its argument, sets the child injector and takes
 * UpdateVersionViewModelImpl from the fragment's own store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment;

import updateversion.UpdateVersionViewModelFactory;
import updateversion.UpdateVersionViewModelImpl;

/** Holds the graph for one UpdateVersionFragment; its builder is the factory below. */
public final class UpdateVersionFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    public UpdateVersionViewModelFactory viewModelFactory;

    public UpdateVersionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.viewModelFactory = new UpdateVersionViewModelFactory(appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.userRepositoryProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but an UpdateVersionFragment.
        UpdateVersionFragment fragment = (UpdateVersionFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // A view model already in the fragment's store is returned without asking the factory.
        fragment.viewModel = new ViewModelProvider(fragment, this.viewModelFactory).get(UpdateVersionViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is dropped; inject receives the fragment again.
            return new UpdateVersionFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
