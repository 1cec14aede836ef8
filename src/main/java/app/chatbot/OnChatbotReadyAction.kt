/*
 * Runs once a chatbot is ready. It first applies speech settings for the chatbot's target
 * language, then gets the conversation start message from the view model, then adds that message
 * as a command flagged true.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import kotlinx.coroutines.CoroutineScope

class OnChatbotReadyAction(private val viewModel: ChatbotViewModelImpl, private val chatbot: Chatbot) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.speechSettings.applySettings(chatbot.targetLanguage, true, 600)
        val answerText = viewModel.getConversationStartMessage()
        viewModel.addCommand(answerText, true)
    }
}
