/*
 * Creates one subcomponent per leave fragment. It passes on the root component and the fragment,
 * cast from the callbacks object.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment;

/**
 * Builds a separate subcomponent for each ClassroomMenuLeaveFragment.
 */
public final class ClassroomMenuLeaveFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ClassroomMenuLeaveFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * Each call returns a new subcomponent; nothing is stored between calls.
     */
    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomMenuLeaveFragment.
        return new ClassroomMenuLeaveFragmentSubcomponentImpl(this.appComponentImpl, (ClassroomMenuLeaveFragment) componentCallbacks);
    }
}
