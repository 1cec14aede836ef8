package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import animation.SuspendedAnimationRunner;
import app.classroom.parent.ClassroomViewModelImpl;
import com.belriria.student.feature.classroom.parent.ClassroomActivity;
import support.ClassroomPagerFragmentFactory;

/**
 * Holds the graph for one ClassroomActivity: its view model (kept in the activity's store, where
 * the assignment pages find it too), the pager factory and the suspended-state animation.
 */
public final class ClassroomActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final ClassroomActivity instance2;
    public ViewModelProvider.Factory viewModelFactory;

    public ClassroomActivitySubcomponentImpl(AppComponentImpl appComponentImpl, ClassroomActivity classroomActivity) {
        this.appComponentImpl = appComponentImpl;
        this.instance2 = classroomActivity;
        this.viewModelFactory = ClassroomScreenViewModelFactories.classroom(appComponentImpl);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomActivity.
        injectClassroomActivity((ClassroomActivity) componentCallbacks);
    }

    private ClassroomActivity injectClassroomActivity(ClassroomActivity classroomActivity) {
        classroomActivity.setViewModel(new ViewModelProvider(this.instance2, this.viewModelFactory).get(ClassroomViewModelImpl.class));
        classroomActivity.setClassroomPagerFragmentFactory(new ClassroomPagerFragmentFactory());
        classroomActivity.setSuspendedAnimationRunner(new SuspendedAnimationRunner());
        return classroomActivity;
    }
}
