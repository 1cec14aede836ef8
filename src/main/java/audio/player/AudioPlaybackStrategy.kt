/*
 * Contract for playback behaviour that is set up once with a scope and view model, then told about
 * each audio change.
 */
package audio.player

import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.CoroutineScope

interface AudioPlaybackStrategy {
    fun initialize(scope: CoroutineScope, audioPlayerViewModel: AudioPlayerViewModel)
    fun onAudioChanged(audio: Audio)
}
