/*
 * Provider that builds a new MatchThePairsViewModel on each get() call. It takes a crash logger, a
 * user repository, an exercise repository, a coroutine context and a vibrator from five provider
 * handles passed in at construction.
 */
package app.soldelio;

import kotlin.coroutines.CoroutineContext;

import app.exercise.repository.ExerciseRepository;
import vibration.Vibrator;
import javax.inject.Provider;
import providers.ProviderHandle;
import crashlytics.CrashlyticsLogger;
import app.user.repository.UserRepository;

public final class ExerciseInteractorFactory implements Provider {
    /**
     * The handles are kept rather than their values, so each get() asks them again; whether that
     * gives new or shared objects is up to each handle.
     */
    private final ProviderHandle<CrashlyticsLogger> crashlyticsProvider;
    private final ProviderHandle<UserRepository> userRepositoryProvider;
    private final ProviderHandle<ExerciseRepository> exerciseRepositoryProvider;
    private final ProviderHandle<CoroutineContext> coroutineContextProvider;
    private final ProviderHandle<Vibrator> vibratorProvider;

    public ExerciseInteractorFactory(ProviderHandle<CrashlyticsLogger> crashlyticsProvider, ProviderHandle<UserRepository> userRepositoryProvider, ProviderHandle<ExerciseRepository> exerciseRepositoryProvider, ProviderHandle<CoroutineContext> coroutineContextProvider, ProviderHandle<Vibrator> vibratorProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.exerciseRepositoryProvider = exerciseRepositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.vibratorProvider = vibratorProvider;
    }

    @Override
    public final Object get() {
        // The handles are queried left to right, in the order the view model's constructor takes
        // them; if any handle throws, no view model is made.
        return new MatchThePairsViewModel(
                crashlyticsProvider.get(),
                userRepositoryProvider.get(),
                exerciseRepositoryProvider.get(),
                coroutineContextProvider.get(),
                vibratorProvider.get()
        );
    }
}
