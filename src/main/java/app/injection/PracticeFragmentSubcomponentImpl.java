/*
 * Injects a PracticeFragment with four things. It gets a PracticeViewModelImpl in the store of the
 * fragment captured at construction, a new pager fragment factory, a new animation runner, and a
 * LessonSharedViewModelImpl from its host activity. The last is requested without a factory, so
 * the activity's existing instance is returned when there is one, and otherwise the activity's
 * default factory is asked.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.practice.PracticeFragment;

import animation.SuspendedAnimationRunner;
import pager.PracticePagerFragmentFactory;
import practice.PracticeViewModelImpl;
import shared.LessonSharedViewModelImpl;

/**
 * Injects the practice screen: its child injector (for its three pages), its view model kept by
 * the fragment's ViewModelStore, and the lesson's shared view model kept by the activity.
 */
public final class PracticeFragmentSubcomponentImpl implements dagger.android.AndroidInjector<PracticeFragment> {
    private final AppComponentImpl appComponentImpl;
    /**
     * This is the fragment given to the builder, and it owns both the fragment-scoped store and
     * the activity lookup below.
     */
    private final PracticeFragment instance;

    public PracticeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PracticeFragment instance) {
        this.appComponentImpl = appComponentImpl;
        this.instance = instance;
    }

    @Override
    public final void inject(PracticeFragment fragment) {
        fragment.androidInjector = this.appComponentImpl.androidInjector();
        // The lambda reads the three providers only when the store lacks a PracticeViewModelImpl.
        ViewModelProvider.Factory factory = new SupplierViewModelFactory(() -> new PracticeViewModelImpl(appComponentImpl.crashlyticsLoggerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.learningTimerProvider.get()));
        fragment.viewModel = new ViewModelProvider(this.instance, factory).get(PracticeViewModelImpl.class);
        fragment.practicePagerFragmentFactory = new PracticePagerFragmentFactory();
        fragment.suspendedAnimationRunner = new SuspendedAnimationRunner();
        // requireActivity throws IllegalStateException if the captured fragment is not attached,
        // so inject must run once it has a host.
        fragment.helper = new ViewModelProvider(this.instance.requireActivity()).get(LessonSharedViewModelImpl.class);
    }
}
