// Stands in for the app's AI-chatbot repository, whose only work is to ask the backend server: it
// asks the in-process server replacement (api.ChatbotApi), sending the session id on.
package repository

import api.ChatbotApi
import app.chatbot.conversation.ChatbotRequestOptions
import app.chatbot.conversation.ChatbotResponse
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.model.user.User
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class AiChatbotRepositoryImpl(private val api: ChatbotApi) : AiChatbotRepository {
    override fun sendMessage(user: User, options: ChatbotRequestOptions<AiChatbot>): Deferred<ChatbotResponse?> =
        CompletableDeferred(
            api.sendAiMessage(options.chatbot.id, options.message, options.sessionId)?.let { ChatbotResponse.Success(it) }
        )
}
