/*
 * Hands each AssignmentsFragment its own subcomponent. The injection framework calls create with
 * the component to inject, and the builder casts it and pairs it with the one app-wide component
 * it was built with.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.classroom.assignments.AssignmentsFragment;

/**
 * Builds a separate subcomponent for each AssignmentsFragment.
 */
public final class AssignmentsFragmentSubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    /**
     * The app-wide component. Every subcomponent this builder creates shares it and reads its
     * providers and androidInjector from it.
     */
    private final AppComponentImpl appComponentImpl;

    public AssignmentsFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a AssignmentsFragment.
        return new AssignmentsFragmentSubcomponentImpl(this.appComponentImpl, (AssignmentsFragment) componentCallbacks);
    }
}
