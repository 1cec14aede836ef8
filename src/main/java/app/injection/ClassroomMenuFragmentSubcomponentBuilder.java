/*
 * Creates the classroom menu's subcomponent and binds it to the fragment passed to create().
 * inject() later stores the view model with that same fragment.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment;

/**
 * Builds a separate subcomponent for each ClassroomMenuFragment.
 */
public final class ClassroomMenuFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ClassroomMenuFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * Each call returns a new subcomponent; nothing is cached between calls.
     */
    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomMenuFragment.
        return new ClassroomMenuFragmentSubcomponentImpl(this.appComponentImpl, (ClassroomMenuFragment) componentCallbacks);
    }
}
