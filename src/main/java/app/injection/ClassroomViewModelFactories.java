package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.classroom.menu.DefaultClassroomMenuViewModel;
import classroom.join.ClassroomJoinViewModelImpl;
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl;

/**
 * The view model factories of the class list, the join screen and the classroom menu. Each
 * create() builds a new view model, looking up each dependency from its provider at that moment.
 */
public final class ClassroomViewModelFactories {
    private ClassroomViewModelFactories() {
    }

    public static ViewModelProvider.Factory classroomMenu(AppComponentImpl app) {
        return new SupplierViewModelFactory(() -> new DefaultClassroomMenuViewModel(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get()));
    }

    public static ViewModelProvider.Factory classroomClassList(AppComponentImpl app) {
        return new SupplierViewModelFactory(() -> new ClassroomClassListViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.classroomRepositoryProvider.get(), app.eventBusProvider.get(), app.dateTimeProvider.get()));
    }

    /** The join screen's view model; the two addresses are the classroom terms and privacy pages. */
    public static ViewModelProvider.Factory classroomJoin(AppComponentImpl app) {
        return new SupplierViewModelFactory(() -> new ClassroomJoinViewModelImpl(app.crashlyticsLoggerProvider.get(), app.userRepositoryProvider.get(), app.classroomRepositoryProvider.get(), app.classroomPrivacyPolicyUrlProvider.get(), app.classroomTermsUrlProvider.get(), app.eventBusProvider.get()));
    }
}
