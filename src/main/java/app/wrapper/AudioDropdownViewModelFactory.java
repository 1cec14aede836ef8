/*
 * Builds a new LessonItemContainerViewModel on every get() call. Each of the six stored providers,
 * which include the audio player and dropdown notification view models, is resolved at that
 * moment. Nothing is resolved in the constructor, so each call can produce a view model backed by
 * freshly provided dependencies, whatever those providers return.
 */
package app.wrapper;

import audio.player.AudioPlayerViewModel;

import crashlytics.CrashlyticsLogger;

import notification.DropdownNotificationViewModel;

import vibration.Vibrator;

import dagger.internal.Factory;
import javax.inject.Provider;

import settings.UserSettingsRepository;

import app.user.repository.UserRepository;

public final class AudioDropdownViewModelFactory implements Factory {
    private final Provider<CrashlyticsLogger> crashlyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<AudioPlayerViewModel> audioPlayerViewModelProvider;
    private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;
    private final Provider<DropdownNotificationViewModel> dropdownNotificationViewModelProvider;
    private final Provider<Vibrator> vibratorProvider;

    public AudioDropdownViewModelFactory(Provider crashlyticsProvider, Provider userRepositoryProvider, Provider audioPlayerViewModelProvider, Provider userSettingsRepositoryProvider, Provider dropdownNotificationViewModelProvider, Provider vibratorProvider) {

        this.crashlyticsProvider = crashlyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.audioPlayerViewModelProvider = audioPlayerViewModelProvider;
        // The raw double cast only satisfies the generic field type and checks nothing. A provider
        // that yields another type throws a ClassCastException where get() assigns its result.
        this.userSettingsRepositoryProvider = (Provider<UserSettingsRepository>) (Provider) userSettingsRepositoryProvider;
        this.dropdownNotificationViewModelProvider = dropdownNotificationViewModelProvider;
        this.vibratorProvider = vibratorProvider;
    }

    /**
     * The providers are read one by one before construction, so an exception from any of them
     * stops the call with no view model created.
     */
    @Override
    public final Object get() {
        CrashlyticsLogger crashlyticsLogger = crashlyticsProvider.get();
        UserRepository userRepository = userRepositoryProvider.get();
        AudioPlayerViewModel audioPlayerViewModel = audioPlayerViewModelProvider.get();
        UserSettingsRepository userSettingsRepository = userSettingsRepositoryProvider.get();
        DropdownNotificationViewModel dropdownNotificationViewModel = dropdownNotificationViewModelProvider.get();
        Vibrator vibrator = vibratorProvider.get();

        // The argument order is logger, user repository, audio player, settings, dropdown
        // notification, vibrator, and it must match LessonItemContainerViewModel's constructor.
        return new LessonItemContainerViewModel(crashlyticsLogger,userRepository,audioPlayerViewModel,userSettingsRepository,dropdownNotificationViewModel,vibrator);

    }


}
