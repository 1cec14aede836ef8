/*
 * Builds the fill-the-gap view model. Each provider handle is resolved only when the
 * ViewModelProvider asks for an instance, so every get() happens at create time. The handles are
 * passed in constructor order, which differs from this class's field order because crashlytics
 * comes before userRepository.
 */
package dalsalix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.exercise.repository.ExerciseRepository
import app.user.repository.UserRepository
import audio.player.AudioPlayerViewModel
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import settings.AppSettingsRepository
import vibration.Vibrator
import youtubeplayer.YouTubePlayerViewModel
import kotlin.coroutines.CoroutineContext

/** Makes the fill-the-gap view model; the video and audio players come from the same fragment. */
class FillTheGapViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val fillTheGapModelFactory: ProviderHandle<FillTheGapModelFactory>,
    private val exerciseRepository: ProviderHandle<ExerciseRepository>,
    private val coroutineContext: ProviderHandle<CoroutineContext>,
    private val youTubePlayerViewModel: ProviderHandle<YouTubePlayerViewModel>,
    private val audioPlayerViewModel: ProviderHandle<AudioPlayerViewModel>,
    private val appSettingsRepository: ProviderHandle<AppSettingsRepository>,
    private val vibrator: ProviderHandle<Vibrator>,
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: whatever modelClass asks for, a FillTheGapViewModelImpl is returned,
     * so this factory only suits requests for that class or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FillTheGapViewModelImpl(
        crashlytics.get(), userRepository.get(), fillTheGapModelFactory.get(), exerciseRepository.get(), coroutineContext.get(),
        youTubePlayerViewModel.get(), audioPlayerViewModel.get(), appSettingsRepository.get(), vibrator.get(),
    ) as T
}
