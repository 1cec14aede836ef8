package audio.player

import com.belriria.student.model.learning.exercise.Audio
import app.scope.CloseableCoroutineScope

interface AudioPlaybackStrategy {
    /**
     * Gives the strategy the coroutine scope and player view model it works with.
     */
    fun initialize(scope: CloseableCoroutineScope, audioPlayerViewModel: AudioPlayerViewModel)
    fun onAudioChanged(audio: Audio)
}
