/*
 * Holds at most one MediaPlayer at a time and publishes what it does through state. play either
 * resumes the player it already holds, or releases it and builds a new one that prepares
 * asynchronously and starts in its prepared callback. While playing, a runnable on the main looper
 * refreshes the position every 200 ms. pause, stop, seekTo and completion each update state and
 * cancel or reschedule that runnable. Once stop or release has cleared the player, later pause and
 * seekTo calls do nothing.
 */
package audio.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import playback.PlaybackState

/**
 * Plays audio items through Android's MediaPlayer and reports its state, with the position
 * updated while it plays.
 */
class MediaPlayerAudioPlayer(private val context: Context) : AudioPlayer {

    private val _state = MutableStateFlow(PlayerState())
    override val state: StateFlow<PlayerState> = _state.asStateFlow()

    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The runnable posts itself again only while state is PLAYING, so pausing or completion ends
     * the loop. When no player is held, it stops at once.
     */
    private val positionUpdate = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            _state.update { it.copy(position = player.currentPosition) }
            if (_state.value.playbackState == PlaybackState.PLAYING) handler.postDelayed(this, POSITION_INTERVAL_MS)
        }
    }

    /**
     * Resumes [audio] when it is the one held, else prepares and starts it; with [shouldRelease]
     * the player is released once the audio has played to its end.
     */
    override fun play(audio: Audio, shouldRelease: Boolean) {
        val player = mediaPlayer
        // A player that is still LOADING is never resumed; it falls through and is rebuilt for the
        // audio.
        if (player != null && _state.value.audio == audio && _state.value.playbackState != PlaybackState.LOADING) {
            player.start()
            setPlaying()
            return
        }
        release()
        // State is replaced rather than updated, so the previous audio's duration and position are
        // dropped before preparing starts.
        _state.value = PlayerState(playbackState = PlaybackState.LOADING, audio = audio)
        mediaPlayer = MediaPlayer().apply {
            setDataSource(context, Uri.parse(audio.url))
            setOnPreparedListener {
                _state.update { state -> state.copy(duration = it.duration) }
                it.start()
                setPlaying()
            }
            setOnCompletionListener {
                handler.removeCallbacks(positionUpdate)
                // For example, a 5000 ms clip ends as IDLE with position 5000.
                _state.update { state -> state.copy(playbackState = PlaybackState.IDLE, position = state.duration) }
                // When shouldRelease is false, the player is kept, so a later play of the same
                // audio resumes it through start.
                if (shouldRelease) {
                    it.release()
                    mediaPlayer = null
                }
            }
            prepareAsync()
        }
    }

    private fun setPlaying() {
        _state.update { it.copy(playbackState = PlaybackState.PLAYING) }
        // Removing the runnable before posting keeps a single update loop running, even when
        // setPlaying is called twice.
        handler.removeCallbacks(positionUpdate)
        handler.post(positionUpdate)
    }

    override fun pause() {
        val player = mediaPlayer ?: return
        // Only a PLAYING player is paused; IDLE and LOADING states are left as they are.
        if (_state.value.playbackState != PlaybackState.PLAYING) return
        player.pause()
        handler.removeCallbacks(positionUpdate)
        _state.update { it.copy(playbackState = PlaybackState.PAUSED, position = player.currentPosition) }
    }

    override fun stop() {
        release()
        _state.value = PlayerState()
    }

    override fun seekTo(position: Int) {
        val player = mediaPlayer ?: return
        player.seekTo(position)
        // The position is set at once instead of waiting for the next update tick.
        _state.update { it.copy(position = position) }
    }

    private fun release() {
        handler.removeCallbacks(positionUpdate)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private companion object {
        const val POSITION_INTERVAL_MS = 200L
    }
}
