package app.injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.assignments.AssignmentsViewModelImpl;
import app.classroom.menu.DefaultClassroomMenuViewModel;
import app.classroom.parent.ClassroomViewModelImpl;
import classroom.join.ClassroomJoinViewModelImpl;
import classroom.paging.ClassroomPagingSource;
import classroom.paging.PagerImpl;
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl;

/**
 * The view model factories of the classroom screens. Each create() builds a new view model,
 * looking up each dependency from its provider at that moment.
 */
public final class ClassroomViewModelFactories {
    private ClassroomViewModelFactories() {
    }

    /** The classroom screen's view model, shared by the activity and its assignment pages. */
    public static ViewModelProvider.Factory classroom(AppComponentImpl app) {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new ClassroomViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.learningTimerProvider.get());
            }
        };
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

    public static ViewModelProvider.Factory classroomMenu(AppComponentImpl app) {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new DefaultClassroomMenuViewModel(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get());
            }
        };
    }

    public static ViewModelProvider.Factory classroomClassList(AppComponentImpl app) {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new ClassroomClassListViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.classroomRepositoryProvider.get(), app.eventBusProvider.get(), app.dateTimeProvider.get());
            }
        };
    }

    /** The join screen's view model; the two addresses are the classroom terms and privacy pages. */
    public static ViewModelProvider.Factory classroomJoin(AppComponentImpl app) {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new ClassroomJoinViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.classroomRepositoryProvider.get(), app.classroomPrivacyPolicyUrlProvider.get(), app.classroomTermsUrlProvider.get(), app.eventBusProvider.get());
            }
        };
    }
}
