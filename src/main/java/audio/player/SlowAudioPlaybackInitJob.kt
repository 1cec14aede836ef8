/*
 * Copies the slow-audio-playback chatbot setting, which defaults to true, into the strategy's
 * enabled flag while run keeps collecting.
 */
package audio.player

import settings.ChatbotMessageType
import kotlinx.coroutines.flow.collectLatest

internal class SlowAudioPlaybackInitJob(
    private val strategy: SlowAudioPlaybackStrategyImpl
){
    suspend fun run() = with(strategy) {
        chatbotFeatures.observe(key = ChatbotMessageType.SLOW_AUDIO_PLAYBACK, default = true)
            .collectLatest { isSlowAudioPlaybackEnabled ->
                _isSlowPlaybackEnabled.value = isSlowAudioPlaybackEnabled
            }
    }
}
