package app.injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.assignments.AssignmentsViewModelImpl;
import app.classroom.parent.ClassroomViewModelImpl;
import classroom.paging.ClassroomPagingSource;
import classroom.paging.PagerImpl;

/**
 * The view model factories of the classroom screen and its assignment pages. Each create() builds
 * a new view model, looking up each dependency from its provider at that moment.
 */
public final class ClassroomScreenViewModelFactories {
    private ClassroomScreenViewModelFactories() {
    }

    /** The classroom screen's view model, shared by the activity and its assignment pages. */
    public static ViewModelProvider.Factory classroom(AppComponentImpl app) {
        return new SupplierViewModelFactory(() -> new ClassroomViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.learningTimerProvider.get()));
    }

    /** One assignments page's view model, with a pager of its own over the classroom server. */
    public static ViewModelProvider.Factory assignments(AppComponentImpl app) {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                PagerImpl pager = new PagerImpl(new ClassroomPagingSource(app.classroomRepositoryProvider.get(), app.userRepositoryProvider.get()));
                return (T) new AssignmentsViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.lessonRepositoryProvider.get(), app.dateTimeProvider.get(), app.learningTimerProvider.get(), app.eventBusProvider.get(), app.analyticsProvider.get(), pager);
            }
        };
    }
}
