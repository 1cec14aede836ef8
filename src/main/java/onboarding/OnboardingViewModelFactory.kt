/*
 * Builds the onboarding view model for ViewModelProvider, reading the providers when create runs,
 * so each new view model gets the values current at that moment.
 */
package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.providers.EventBus
import app.user.repository.UserRepository
import app.lesson.content.LessonRepository
import classroom.repository.ClassroomRepository
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import crashlytics.CrashlyticsLogger
import locale.AppLocaleController
import login.Authenticator
import login.DeviceRegister
import migration.LegacyMigrator
import notification.NotificationRepository
import providers.ProviderHandle
import settings.AppSettingsRepository
import settings.UserSettingsRepository
import tracking.Analytics

/** Makes the onboarding view model from the app's providers, in its constructor's order. */
class OnboardingViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val authenticator: ProviderHandle<Authenticator>,
    private val deviceRegister: ProviderHandle<DeviceRegister>,
    private val analytics: ProviderHandle<Analytics>,
    private val appSettingsRepository: ProviderHandle<AppSettingsRepository>,
    private val userSettingsRepository: ProviderHandle<UserSettingsRepository>,
    private val notificationRepository: ProviderHandle<NotificationRepository>,
    private val osVersion: ProviderHandle<Int>,
    private val lessonRepository: ProviderHandle<LessonRepository>,
    private val classroomRepository: ProviderHandle<ClassroomRepository>,
    private val eventBus: ProviderHandle<EventBus>,
    private val legacyMigrator: ProviderHandle<LegacyMigrator>,
    private val appLocaleController: ProviderHandle<AppLocaleController>,
    private val systemLanguageCode: ProviderHandle<String>
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked and the cast is unchecked, so only OnboardingViewModelImpl should
     * be requested. The arguments follow the view model's constructor, not this class's:
     * crashlytics comes before userRepository. systemLanguageCode is passed as the provider handle
     * itself, without get(), so the view model receives the handle rather than a string and reads
     * the language code whenever it calls get().
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OnboardingViewModelImpl(
        crashlytics.get(),
        userRepository.get(),
        authenticator.get(),
        deviceRegister.get(),
        analytics.get(),
        appSettingsRepository.get(),
        userSettingsRepository.get(),
        notificationRepository.get(),
        osVersion.get(),
        lessonRepository.get(),
        classroomRepository.get(),
        eventBus.get(),
        legacyMigrator.get(),
        appLocaleController.get(),
        systemLanguageCode
    ) as T
}
