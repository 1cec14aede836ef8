/*
 * Builds the odd-one-out view model for ViewModelProvider, reading the crashlytics and user
 * repository providers on each create; the audio player, coroutine context and vibrator providers
 * are held but not read here.
 */
package oddoneout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import audio.player.AudioPlayer
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import vibration.Vibrator
import kotlin.coroutines.CoroutineContext

/** Makes the odd-one-out view model from the app's providers. */
class OddOneOutViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val audioPlayer: ProviderHandle<AudioPlayer>,
    private val coroutineContext: ProviderHandle<CoroutineContext>,
    private val vibrator: ProviderHandle<Vibrator>,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: the result is always an OddOneOutViewModel cast to T, so only
     * that class should be requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OddOneOutViewModel(crashlytics.get(), userRepository.get()) as T
}
