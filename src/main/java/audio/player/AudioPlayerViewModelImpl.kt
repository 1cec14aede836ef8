/*
 * Connects a replaceable AudioPlayer to the UI. Play, pause, toggle and seek commands go to the
 * audioPlayer field, while playerState mirrors that player's state flow. The loaded audio is kept
 * in audioItem. Mirroring starts only after setAudioPlayer or markAudioPlayerSet is called, and
 * the player's state is then published only when its audio matches the loaded item. Seeking pauses
 * playback and remembers the prior state; on release the player seeks, then resumes if it had been
 * playing.
 */
package audio.player

import androidx.lifecycle.viewModelScope
import com.belriria.student.model.learning.exercise.Audio
import vibration.VibrationEffect.CLICK as ButtonTapVibration
import vibration.Vibrator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import crashlytics.CrashlyticsLogger
import playback.PlaybackState
import app.user.repository.UserRepository
import base.BaseViewModelImpl

class AudioPlayerViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private var audioPlayer: AudioPlayer,
    private val vibrator: Vibrator
): BaseViewModelImpl(crashlytics, userRepository), AudioPlayerViewModel {
    /**
     * True while the user drags the seekbar; only onSeekingChanged sets it.
     */
    private val _isUserInputInProgress = MutableStateFlow(false)
    override val isUserInputInProgress = _isUserInputInProgress.asStateFlow()
    private val _userSeekProgress = MutableStateFlow(0)
    private val userSeekProgress = _userSeekProgress.asStateFlow()
    private val _audioItem = MutableStateFlow<Audio?>(null)
    val audioItem: StateFlow<Audio?> = _audioItem.asStateFlow()
    private val _playbackStateBeforeSeekingProgress = MutableStateFlow<PlaybackState?>(null)
    private val playbackStateBeforeSeekingProgress = _playbackStateBeforeSeekingProgress.asStateFlow()
    /**
     * Gate for the state mirroring started in init; no method of this class sets it back to false.
     */
    private val isAudioPlayerSet = MutableStateFlow(false)
    /**
     * setAudioPlayer keeps this in step with the audioPlayer field, so the mirrored state comes
     * from the same player that receives commands.
     */
    private val currentAudioPlayer = MutableStateFlow(audioPlayer)
    private val _playerState = MutableStateFlow(PlayerState())
    override val playerState = _playerState.asStateFlow()
    /**
     * Always true; no method here changes it.
     */
    override val showSeekbarForPlayer = MutableStateFlow(true).asStateFlow()
    private val _isPlaybackButtonEnabled = MutableStateFlow(true)
    override val isPlaybackButtonEnabled = _isPlaybackButtonEnabled.asStateFlow()
    override fun markAudioPlayerSet() {
        isAudioPlayerSet.value = true
    }

    override fun stop() {
        audioPlayer.stop()
        // Clearing the item makes the mirrored playerState fall back to a default PlayerState,
        // unless the player's state audio is also null.
        _audioItem.value = null
    }

    override fun pause() {
        audioPlayer.pause()
    }

    override fun togglePlayback() {
        // Any other playback state is ignored and gives no vibration.
        when (playerState.value.playbackState) {
            PlaybackState.PAUSED, PlaybackState.IDLE -> {
                playCurrentAudio()
                vibrator.vibrate(ButtonTapVibration)
            }
            PlaybackState.PLAYING -> {
                audioPlayer.pause()
                vibrator.vibrate(ButtonTapVibration)
            }
            else -> {}
        }
    }

    override fun setAudioPlayer(audioPlayer: AudioPlayer) {
        this.audioPlayer = audioPlayer
        currentAudioPlayer.value = audioPlayer
        isAudioPlayerSet.value = true
    }

    override fun onSeekingChanged(isSeeking: Boolean) {
        _isUserInputInProgress.value = isSeeking
        if (isSeeking) {
            // Captured before pause() so that release can tell whether playback should resume.
            _playbackStateBeforeSeekingProgress.value = playerState.value.playbackState
            pause()
        } else {
            // The seek progress is given in thousandths of the duration
            val seekPosition =
                (playerState.value.duration.toFloat() * userSeekProgress.value / 1000f).toInt()
            audioPlayer.seekTo(seekPosition)
            // Playback resumes only if it was PLAYING when seeking began; a paused or idle player
            // stays where it is.
            if (playbackStateBeforeSeekingProgress.value == PlaybackState.PLAYING) {
                playCurrentAudio()
            }
        }
    }

    override fun setPlaybackButtonEnabled(enabled: Boolean) {
        _isPlaybackButtonEnabled.value = enabled
    }

    override fun setUserSeekProgress(progress: Int) {
        _userSeekProgress.value = progress
    }

    override fun loadAudio(audio: Audio) {
        // Stopping first halts the previous audio before the new item is stored.
        stop()
        _audioItem.value = audio
    }

    fun playCurrentAudio() {
        // Returns silently when no audio is loaded; otherwise plays with release enabled.
        audioPlayer.play(audioItem.value ?: return, true)
    }

    /** Loads [audio] and plays it; with [shouldRelease] the player is released once it has played. */
    override fun playAudio(audio: Audio, shouldRelease: Boolean) {
        loadAudio(audio)
        // Unlike playCurrentAudio, this passes the caller's shouldRelease through.
        audioPlayer.play(audio, shouldRelease)
    }

    override fun loadAudioAndPlay(audio: Audio, autoPlay: Boolean) {
        loadAudio(audio)
        if (autoPlay) {
            playCurrentAudio()
        }
    }

    init {
        // Once a player is set, mirror its state only while it holds this view model's audio
        viewModelScope.launch {
            // The state flow of the current player is followed, so it switches to whichever
            // player is assigned later.
            isAudioPlayerSet.filter { it }.distinctUntilChanged()
                .transformLatest { isSet ->
                    emitAll(
                    combine(currentAudioPlayer.flatMapLatest { it.state }, audioItem, isAudioPlayerSet) { playerState, audioItem, isAudioPlayerSet ->
                        if (playerState.audio == audioItem && isAudioPlayerSet){
                            playerState
                        } else{
                            PlayerState()
                        }
                    }
                )
            }
                .collectLatest { updatedPlayerState ->
                    _playerState.value = updatedPlayerState
                }
        }
    }
}
