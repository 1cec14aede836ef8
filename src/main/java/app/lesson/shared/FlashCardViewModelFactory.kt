/*
 * Picks a view model by class. The two-argument create reads the application from the creation
 * extras and returns the flash card view model from the application component's provider. It
 * passes every other class to the one-argument create, which builds LessonSharedViewModelImpl from
 * the user repository, the lesson repository and the learning timer handles, without looking at
 * modelClass. The handles' get() is called at each create. If the extras hold no
 * StudentApplication under APPLICATION_KEY, the cast fails before any view model is made.
 */
package app.lesson.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.exercise.repository.ExerciseRepository
import app.lesson.content.LessonRepository
import app.providers.EventBus
import app.user.repository.UserRepository
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import settings.AppSettingsRepository
import settings.UserSettingsRepository
import shared.LessonSharedViewModelImpl
import timer.LearningTimer
import tracking.Analytics

/**
 * Makes the view models that a lesson's screens share: the exercise screens ask it for the
 * lesson's shared view model (shared.LessonSharedViewModelImpl).
 */
class FlashCardViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val eventBus: ProviderHandle<EventBus>,
    private val exerciseRepository: ProviderHandle<ExerciseRepository>,
    private val lessonRepository: ProviderHandle<LessonRepository>,
    private val settingsRepository: ProviderHandle<AppSettingsRepository>,
    private val sourceLanguage: ProviderHandle<SourceLanguage?>,
    private val targetLanguage: ProviderHandle<TargetLanguage?>,
    private val learningTimer: ProviderHandle<LearningTimer>,
    private val analytics: ProviderHandle<Analytics>,
    private val exerciseSettings: ProviderHandle<UserSettingsRepository>,
) : ViewModelProvider.Factory {

    /** Asked for the flash card view model, it takes it from the Dagger root (audio player, expression, slow replay). */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: androidx.lifecycle.viewmodel.CreationExtras): T =
        if (modelClass == flashcard.FlashCardViewModelImpl::class.java) (extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
            as com.belriria.student.StudentApplication).appComponent.flashCardViewModelProvider.get() as T else create(modelClass)

    /**
     * Callers should ask only for LessonSharedViewModelImpl or a type it implements. The cast to T
     * is unchecked, so any other class fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LessonSharedViewModelImpl(userRepository.get(), lessonRepository.get(), learningTimer.get()) as T
}
