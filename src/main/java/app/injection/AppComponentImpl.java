package app.injection;

import android.app.Application;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.providers.EventBus;
import crashlytics.CrashlyticsLogger;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import datetime.DateTimeProvider;
import providers.ProviderHandle;
import resources.ResourceProvider;
import tracking.Analytics;
import vibration.Vibrator;

/**
 * The application's Dagger component: the app-wide singletons, and the injector that finds each
 * Activity's and Fragment's subcomponent builder by its class.
 */
public final class AppComponentImpl {
    private final AppComponentImpl appComponentImpl = this;
    private final Application application;

    // core
    public ProviderHandle<CrashlyticsLogger> crashlyticsLoggerProvider;
    public ProviderHandle<Analytics> analyticsProvider;
    public ProviderHandle<EventBus> eventBusProvider;
    public ProviderHandle<Vibrator> vibratorProvider;
    public ProviderHandle<ResourceProvider> resourceProvider;
    public ProviderHandle<DateTimeProvider> dateTimeProvider;

    // practice: the practice part of the in-process server and the repositories that ask it
    public ProviderHandle<api.PracticeApi> practiceApiProvider;
    public ProviderHandle<expressions.ExpressionRepository> expressionRepositoryProvider;
    public ProviderHandle<content.ContentRepository> contentRepositoryProvider;

    // exercises
    public ProviderHandle<app.exercise.repository.ExerciseRepository> exerciseRepositoryProvider;
    public ProviderHandle<kotlin.coroutines.CoroutineContext> coroutineContextProvider;
    public ProviderHandle<audio.player.AudioPlayer> audioPlayerProvider;

    public AppComponentImpl(Application application) {
        this.application = application;
        initialize();
    }

    private void initialize() {
        // core
        this.crashlyticsLoggerProvider = singleton(CrashlyticsLogger::new);
        this.analyticsProvider = singleton(Analytics::new);
        this.eventBusProvider = singleton(EventBus::new);
        this.vibratorProvider = singleton(() -> new Vibrator(this.application));
        this.resourceProvider = singleton(() -> new ResourceProvider(this.application));
        this.dateTimeProvider = singleton(DateTimeProvider::new);

        // practice
        this.practiceApiProvider = singleton(() -> new api.PracticeApi(api.PracticeApi.Companion.load()));
        this.expressionRepositoryProvider = singleton(() -> new expressions.ExpressionRepositoryImpl(practiceApiProvider.get()));
        this.contentRepositoryProvider = singleton(() -> new content.ContentRepositoryImpl(practiceApiProvider.get()));

        // exercises
        this.exerciseRepositoryProvider = singleton(() -> new app.exercise.repository.ExerciseRepositoryImpl(new api.ExerciseApi()));
        this.coroutineContextProvider = kotlinx.coroutines.Dispatchers::getIO;
        this.audioPlayerProvider = () -> new audio.player.MediaPlayerAudioPlayer(this.application);
    }

    /** One instance for the app's lifetime, made on first use. */
    static <T> ProviderHandle<T> singleton(ProviderHandle<T> create) {
        javax.inject.Provider<T> once = DoubleCheck.provider(create);
        return once::get;
    }

    public static AppComponentImpl resolve(AppComponentImpl appComponentImpl) {
        return appComponentImpl;
    }

    /** The builders of the Activities' and Fragments' subcomponents, by the class they inject. */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        return map;
    }

    public DispatchingAndroidInjector<Object> androidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }
}
