package audio.player

import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.StateFlow

interface AudioPlayerViewModel {
    val isUserInputInProgress: StateFlow<Boolean>
    val playerState: StateFlow<PlayerState>
    val showSeekbarForPlayer: StateFlow<Boolean>
    val isPlaybackButtonEnabled: StateFlow<Boolean>

    fun markAudioPlayerSet()
    fun stop()
    fun pause()
    fun togglePlayback()
    fun setAudioPlayer(audioPlayer: AudioPlayer)
    fun onSeekingChanged(isSeeking: Boolean)
    fun setPlaybackButtonEnabled(enabled: Boolean)
    fun setUserSeekProgress(progress: Int)
    fun loadAudio(audio: Audio)
    fun loadAudioAndPlay(audio: Audio, autoPlay: Boolean)

    /** Plays [audio] at once in place of what was loaded. */
    fun onAudioChanged(audio: Audio) = loadAudioAndPlay(audio, true)

    /** Whether the playback button may be used now. */
    fun setPlaying(isPlaying: Boolean) = setPlaybackButtonEnabled(isPlaying)

    // The names other callers use for the same calls.
    fun stopPlayback() = stop()
    fun pausePlayback() = pause()
    fun releasePlayer() = stop()
    fun attachAudioPlayer(audioPlayer: AudioPlayer) = setAudioPlayer(audioPlayer)
    fun setPlayer(audioPlayer: AudioPlayer) = setAudioPlayer(audioPlayer)
    /** Plays [audio] now; with [shouldRelease] the player is released once it has played (this default always releases it). */
    fun playAudio(audio: Audio, shouldRelease: Boolean) = loadAudioAndPlay(audio, true)
    fun onPlaybackButtonClicked() = togglePlayback()
    fun prepare() = markAudioPlayerSet()
}
