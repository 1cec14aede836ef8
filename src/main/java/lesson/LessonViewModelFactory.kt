/*
 * Builds the lesson screen's view model by taking the crash logger and user repository from their
 * handles at creation time, whatever class is asked for.
 */
package lesson

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import youtube.YouTubePlayerStandInViewModel

/** Makes the video player view model of a lesson's screen. */
class LessonViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
) : ViewModelProvider.Factory {

    /**
     * The requested class is not checked, so a caller asking for another ViewModel type gets a
     * ClassCastException where it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        YouTubePlayerStandInViewModel(crashlytics.get(), userRepository.get()) as T
}
