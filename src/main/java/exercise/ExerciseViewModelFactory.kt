/*
 * A ViewModelProvider factory that resolves its four dependencies through provider handles only
 * when create runs, and returns an audio player view model whatever class is asked for.
 */
package exercise

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import audio.player.AudioPlayer
import audio.player.AudioPlayerViewModelImpl
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import vibration.Vibrator

/** Makes the audio player view model of an exercise screen. */
class ExerciseViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val audioPlayer: ProviderHandle<AudioPlayer>,
    private val vibrator: ProviderHandle<Vibrator>,
) : ViewModelProvider.Factory {

    /**
     * The cast does not check modelClass, so callers must ask this factory only for a type that
     * the audio player view model is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AudioPlayerViewModelImpl(crashlytics.get(), userRepository.get(), audioPlayer.get(), vibrator.get()) as T
}
