/*
 * Injects the classroom join fragment. The nested Builder makes a subcomponent from the root
 * component alone. inject() fills the child injector, then the view model kept in the fragment's
 * store.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import classroom.join.ClassroomJoinViewModelImpl;
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment;

/** Holds the graph for one ClassroomJoinFragment: its view model, kept in the fragment's store. */
public final class ClassroomJoinFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ClassroomJoinFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomJoinFragment; create() in the builder
        // accepts any callbacks object.
        ClassroomJoinFragment fragment = (ClassroomJoinFragment) componentCallbacks;
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // On a repeat inject, get() returns the stored ClassroomJoinViewModelImpl and the factory
        // built here is never asked to create one.
        fragment.viewModel = new ViewModelProvider(fragment, ClassroomViewModelFactories.classroomJoin(this.appComponentImpl)).get(ClassroomJoinViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            // The argument is not kept; each call returns a new subcomponent.
            return new ClassroomJoinFragmentSubcomponentImpl(this.appComponentImpl);
        }
    }
}
