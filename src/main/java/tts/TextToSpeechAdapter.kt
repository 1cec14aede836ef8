package tts

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.Flow

/**
 * Speaks a text in a chatbot's voice: emits the synthesized audio once it is ready.
 */
interface TextToSpeechAdapter {
    fun speak(text: String, speed: Float, chatbot: Chatbot): Flow<Audio>
}
