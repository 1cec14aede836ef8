/*
 * Plays each Audio that a collected flow emits through the given AudioPlayer, passing true as the
 * second argument.
 */
package app.chatbot

import audio.player.AudioPlayer
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.FlowCollector

class AudioPlaybackCollector(private val player: AudioPlayer) : FlowCollector<Audio> {
    override suspend fun emit(value: Audio) {
        player.play(value, true)
    }
}
