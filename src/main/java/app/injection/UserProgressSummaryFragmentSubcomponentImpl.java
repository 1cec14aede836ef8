/*
 * Injects a user progress summary fragment with the child injector and a
 * UserProgressSummaryViewModelImpl scoped to its store. The view model goes in through
 * setViewModel rather than a field. Its three dependencies are read only inside the factory
 * lambda, which runs when the store lacks that view model.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment;

import feature.userprogress.UserProgressSummaryViewModelImpl;

/** Holds the graph for one UserProgressSummaryFragment: its view model, kept in the fragment's store. */
public final class UserProgressSummaryFragmentSubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;

    public UserProgressSummaryFragmentSubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException for anything but a UserProgressSummaryFragment.
        UserProgressSummaryFragment fragment = (UserProgressSummaryFragment) componentCallbacks;
        AppComponentImpl c = this.appComponentImpl;
        fragment.androidInjector = c.androidInjector();
        fragment.setViewModel(new ViewModelProvider(fragment, new SupplierViewModelFactory(() -> new UserProgressSummaryViewModelImpl(
                c.crashlyticsLoggerProvider.get(), c.userRepositoryProvider.get(), c.vibratorProvider.get())))
                .get(UserProgressSummaryViewModelImpl.class));
    }
}
