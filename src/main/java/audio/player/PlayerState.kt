package audio.player

import com.belriria.student.model.learning.exercise.Audio
import playback.PlaybackState

/**
 * What the player does now: its state, the audio it holds, and the position and duration in
 * milliseconds.
 */
data class PlayerState(
    val playbackState: PlaybackState = PlaybackState.IDLE,
    val duration: Int = 0,
    val position: Int = 0,
    val audio: Audio? = null,
) {
    val state: PlaybackState get() = playbackState
}
