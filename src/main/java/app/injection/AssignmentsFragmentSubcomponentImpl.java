/*
 * Wires an AssignmentsFragment with two view models. The constructor builds both factories once.
 * inject then sets the fragment's androidInjector and gets AssignmentsViewModelImpl from the
 * fragment's own ViewModelStore. It also gets ClassroomViewModelImpl from the host activity's
 * store. ClassroomActivitySubcomponentImpl builds its view model with the same classroom factory
 * in that store, so the fragment receives the instance the activity already holds rather than a
 * new one.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import app.assignments.AssignmentsViewModelImpl;
import app.classroom.parent.ClassroomViewModelImpl;
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment;

/**
 * Holds the graph for one AssignmentsFragment: its own view model, and the classroom screen's view
 * model taken from the activity's store (the one the activity holds).
 */
public final class AssignmentsFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * The fragment given at creation. Both ViewModelProviders below use it, not the argument of
     * inject, as the store owner.
     */
    private final AssignmentsFragment instance2;
    public ViewModelProvider.Factory viewModelFactory;
    public ViewModelProvider.Factory sharedViewModelFactory;

    public AssignmentsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AssignmentsFragment assignmentsFragment) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = assignmentsFragment;
        this.viewModelFactory = ClassroomScreenViewModelFactories.assignments(appComponentImpl);
        // Used only for the activity-scoped lookup. ViewModelProvider calls this factory only when
        // the activity's store has no ClassroomViewModelImpl yet.
        this.sharedViewModelFactory = ClassroomScreenViewModelFactories.classroom(appComponentImpl);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given an AssignmentsFragment.
        injectAssignmentsFragment((AssignmentsFragment) componentCallbacks);
    }

    private AssignmentsFragment injectAssignmentsFragment(AssignmentsFragment assignmentsFragment) {
        assignmentsFragment.androidInjector = this.appComponentImpl.androidInjector();
        // Scoped to the fragment's store, so the view model outlives configuration changes. The
        // factory is asked to create one only when the store lacks it.
        assignmentsFragment.setViewModel(new ViewModelProvider(this.instance2, this.viewModelFactory).get(AssignmentsViewModelImpl.class));
        // requireActivity throws IllegalStateException if the fragment is not attached, so inject
        // must run once the fragment has an activity.
        assignmentsFragment.setSharedViewModel(new ViewModelProvider(this.instance2.requireActivity(), this.sharedViewModelFactory).get(ClassroomViewModelImpl.class));
        return assignmentsFragment;
    }
}
