package audio.player

import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.StateFlow

interface AudioPlayer {
    val state: StateFlow<PlayerState>

    /**
     * Plays [audio] from its start, or resumes it when it is the audio already held and
     * [shouldRelease] is false.
     */
    fun play(audio: Audio, shouldRelease: Boolean)

    fun pause()

    fun stop()

    fun seekTo(position: Int)
}
