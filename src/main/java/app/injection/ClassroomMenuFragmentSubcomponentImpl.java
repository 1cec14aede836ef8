/*
 * Injects a classroom menu fragment in two steps. The constructor records the fragment and builds
 * the menu factory from the root component. inject() later sets the child injector, then hands the
 * view model to setViewModel.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import app.classroom.menu.DefaultClassroomMenuViewModel;
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment;

/**
 * Holds the graph for one ClassroomMenuFragment.
 */
public final class ClassroomMenuFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * Owner of the ViewModelStore used below; it is the fragment given to the builder, not
     * necessarily the argument of inject().
     */
    private final ClassroomMenuFragment instance2;
    public ViewModelProvider.Factory viewModelFactory;

    public ClassroomMenuFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ClassroomMenuFragment classroomMenuFragment) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = classroomMenuFragment;
        // Building the factory reads no provider, because the lookups sit inside the lambda in
        // ClassroomViewModelFactories.classroomMenu.
        this.viewModelFactory = ClassroomViewModelFactories.classroomMenu(appComponentImpl);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomMenuFragment.
        injectClassroomMenuFragment((ClassroomMenuFragment) componentCallbacks);
    }

    /**
     * Returns the same fragment it receives, once its fields are set.
     */
    private ClassroomMenuFragment injectClassroomMenuFragment(ClassroomMenuFragment classroomMenuFragment) {
        classroomMenuFragment.androidInjector = this.appComponentImpl.androidInjector();
        classroomMenuFragment.setViewModel(new ViewModelProvider(this.instance2, this.viewModelFactory).get(DefaultClassroomMenuViewModel.class));
        return classroomMenuFragment;
    }
}
