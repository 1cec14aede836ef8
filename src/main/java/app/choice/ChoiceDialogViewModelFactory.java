/*
 * Builds a new ChoiceViewModelImpl on every get() call from six injected providers. The
 * constructor only stores the providers, so nothing is resolved until get() runs. The constructor
 * takes its arguments in a different order from both the fields and the view model's constructor,
 * so each provider must be matched by role, not by position.
 */
package app.choice;

import login.Authenticator;

import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl;

import crashlytics.CrashlyticsLogger;

import di.SrServicePackageNameProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

import settings.UserSettingsRepository;
import settings.UserSettingsRepositoryProvider;

import timer.LearningTimer;

import app.user.repository.UserRepository;

public final class ChoiceDialogViewModelFactory implements Factory {
    private final Provider<CrashlyticsLogger> crashlyticsProvider;
    private final Provider<LearningTimer> lessonTimerProvider;
    private final Provider<String> srServicePackageNameProvider;
    private final Provider<Authenticator> authenticatorProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public ChoiceDialogViewModelFactory(Provider crashlyticsProvider, Provider userRepositoryProvider, UserSettingsRepositoryProvider userSettingsRepositoryProvider, Provider lessonTimerProvider, SrServicePackageNameProvider srServicePackageNameProvider, Provider authenticatorProvider) {

        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        // The settings provider arrives as the concrete UserSettingsRepositoryProvider type and is
        // widened through a raw Provider cast. The cast is unchecked, so a wrong element type only
        // throws a ClassCastException where get() assigns the result to a typed local.
        this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;
        this.lessonTimerProvider = lessonTimerProvider;
        this.srServicePackageNameProvider = srServicePackageNameProvider;
        this.authenticatorProvider = authenticatorProvider;
    }

    /**
     * All six providers are resolved before construction, so a failing provider aborts the call
     * before any view model exists.
     */
    @Override
    public final Object get() {
        CrashlyticsLogger crashlyticsLogger = crashlyticsProvider.get();
        UserRepository userRepository = userRepositoryProvider.get();
        UserSettingsRepository userSettingsRepository = userSettingsRepositoryProvider.get();
        LearningTimer learningTimer = lessonTimerProvider.get();
        String packageName = srServicePackageNameProvider.get();
        Authenticator authenticator = authenticatorProvider.get();

        // The arguments are passed positionally in the order logger, user repository, settings,
        // timer, package name, authenticator, which must stay aligned with ChoiceViewModelImpl's
        // constructor.
        return new ChoiceViewModelImpl(crashlyticsLogger, userRepository, userSettingsRepository, learningTimer, packageName, authenticator);

    }


}
