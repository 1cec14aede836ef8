/*
 * Fills a ClassroomMenuLeaveFragment's fields straight from the root component's providers: the
 * classroom repository, the event bus and the crash logger. No view model or child injector is set
 * here.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment;

/**
 * Holds the graph for one ClassroomMenuLeaveFragment.
 */
public final class ClassroomMenuLeaveFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public ClassroomMenuLeaveFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ClassroomMenuLeaveFragment classroomMenuLeaveFragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given a ClassroomMenuLeaveFragment.
        ClassroomMenuLeaveFragment fragment = (ClassroomMenuLeaveFragment) componentCallbacks;
        // Each get() runs at inject time, so the fragment holds whatever instances the root
        // providers return at that moment.
        fragment.classroomRepository = this.appComponentImpl.classroomRepositoryProvider.get();
        fragment.eventBus = this.appComponentImpl.eventBusProvider.get();
        fragment.crashlytics = this.appComponentImpl.crashlyticsLoggerProvider.get();
    }
}
