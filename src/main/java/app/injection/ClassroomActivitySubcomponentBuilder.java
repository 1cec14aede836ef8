/*
 * Hands each ClassroomActivity its own subcomponent. create casts the component and binds it to a
 * new ClassroomActivitySubcomponentImpl that shares the single app component.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.classroom.parent.ClassroomActivity;

/**
 * Builds a separate subcomponent for each ClassroomActivity.
 */
public final class ClassroomActivitySubcomponentBuilder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
    /**
     * The shared app component. It is passed unchanged into each subcomponent, whose view-model
     * factory reads its providers.
     */
    private final AppComponentImpl appComponentImpl;

    public ClassroomActivitySubcomponentBuilder(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomActivity.
        return new ClassroomActivitySubcomponentImpl(this.appComponentImpl, (ClassroomActivity) componentCallbacks);
    }
}
