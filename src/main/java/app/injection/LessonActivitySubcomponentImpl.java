/*
 * Injects a LessonActivity with a LessonSharedViewModelImpl kept in the activity's ViewModelStore.
 * FlashCardViewModelFactory is built once per subcomponent from eleven root providers, and the
 * store uses it only on the first request. Lesson fragments that ask the activity's store for the
 * same class, such as LessonItemContainerFragment, then receive this instance instead of building
 * their own.
 */
package app.injection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity;

import app.lesson.shared.FlashCardViewModelFactory;
import shared.LessonSharedViewModelImpl;

/**
 * Holds the graph for one LessonActivity: the lesson's shared view model, kept in the activity's
 * store where the lesson's screens find it too. Its builder is the factory below.
 */
public final class LessonActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    /**
     * This field is public and not final, and inject reads it at call time, so a replacement made
     * before inject takes effect.
     */
    public FlashCardViewModelFactory sharedViewModelFactory;

    public LessonActivitySubcomponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponentImpl = appComponentImpl;
        // The eleven providers are positional, and their order must match the factory
        // constructor's.
        this.sharedViewModelFactory = new FlashCardViewModelFactory(appComponentImpl.userRepositoryProvider, appComponentImpl.crashlyticsLoggerProvider, appComponentImpl.eventBusProvider, appComponentImpl.exerciseRepositoryProvider, appComponentImpl.lessonRepositoryProvider, appComponentImpl.settingsRepositoryProvider, appComponentImpl.sourceLanguageProvider, appComponentImpl.targetLanguageProvider, appComponentImpl.learningTimerProvider, appComponentImpl.analyticsProvider, appComponentImpl.exerciseSettingsProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Any other ComponentCallbacks makes this cast throw ClassCastException.
        LessonActivity activity = (LessonActivity) componentCallbacks;
        // If a fragment has already put a LessonSharedViewModelImpl in this store, that instance
        // is returned and this factory is not used.
        activity.viewModel = new ViewModelProvider(activity, this.sharedViewModelFactory).get(LessonSharedViewModelImpl.class);
    }

    public static final class Builder implements dagger.android.AndroidInjector.Factory<ComponentCallbacks> {
        private final AppComponentImpl appComponentImpl;

        public Builder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public dagger.android.AndroidInjector<ComponentCallbacks> create(ComponentCallbacks componentCallbacks) {
            return new LessonActivitySubcomponentImpl(this.appComponentImpl);
        }
    }
}
