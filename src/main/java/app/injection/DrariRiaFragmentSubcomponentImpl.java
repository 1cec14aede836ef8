/*
 * Built per fragment by its builder. inject() uses two stores: the recorded fragment's store for
 * its own view model, and its activity's store for the shared one.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment;

import app.drariria.DrariRiaViewModelImpl;
import shared.LessonSharedViewModelImpl;

/**
 * Injects a lesson menu: its child injector, its view model kept by the fragment's
 * ViewModelStore, and the lesson's shared view model kept by the activity.
 */
public final class DrariRiaFragmentSubcomponentImpl implements dagger.android.AndroidInjector<DrariRiaFragment> {
    private final AppComponentImpl appComponentImpl;
    private final DrariRiaFragment instance;

    public DrariRiaFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, DrariRiaFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(DrariRiaFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The lambda reads the logger and user repository only if the fragment's store has no
        // DrariRiaViewModelImpl.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new DrariRiaViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(DrariRiaViewModelImpl.class);
        // Uses the activity's default factory, so every fragment of that activity receives the
        // same LessonSharedViewModelImpl. requireActivity() throws IllegalStateException if the
        // recorded fragment is not attached.
        fragment.sharedViewModel = new ViewModelProvider(this.instance.requireActivity()).get(LessonSharedViewModelImpl.class);
    }
}
