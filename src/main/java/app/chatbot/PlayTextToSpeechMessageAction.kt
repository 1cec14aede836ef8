/*
 * Asks the view model to play text-to-speech audio for the stored text, ignoring the error passed
 * to run.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl

class PlayTextToSpeechMessageAction(private val viewModel: ChatbotViewModelImpl, private val text: String) {
    suspend fun run(error: Throwable) {
        viewModel.playTextToSpeechAudioForMessage(text)
    }
}
