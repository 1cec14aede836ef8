/*
 * Keeps the view model passed to initialize and hands each changed audio to it to load and play at
 * once. initialize also launches SlowAudioPlaybackInitJob in the caller's scope. The slow-playback
 * flag starts as true.
 */
package audio.player

import kotlinx.coroutines.CoroutineScope
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import settings.UserSettingsRepository

/**
 * Plays each new audio through the view model it was given, and mirrors the user's slow-audio
 * setting.
 */
class SlowAudioPlaybackStrategyImpl(
    val chatbotFeatures: UserSettingsRepository,
) : AudioPlaybackStrategy {

    internal val _isSlowPlaybackEnabled = MutableStateFlow(true)
    val isSlowPlaybackEnabled: StateFlow<Boolean> = _isSlowPlaybackEnabled.asStateFlow()

    private var audioPlayerViewModel: AudioPlayerViewModel? = null

    override fun initialize(scope: CoroutineScope, audioPlayerViewModel: AudioPlayerViewModel) {
        this.audioPlayerViewModel = audioPlayerViewModel
        scope.launch { SlowAudioPlaybackInitJob(this@SlowAudioPlaybackStrategyImpl).run() }
    }

    override fun onAudioChanged(audio: Audio) {
        // If initialize has not run yet, the audio is dropped.
        audioPlayerViewModel?.loadAudioAndPlay(audio, true)
    }
}
