// Stands in for the app's standard-chatbot repository, whose only work is to ask the backend
// server: it asks the in-process server replacement (api.ChatbotApi).
package repository

import api.ChatbotApi
import app.chatbot.conversation.ChatbotRequestOptions
import app.chatbot.conversation.ChatbotResponse
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.user.User
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class StandardChatbotRepositoryImpl(private val api: ChatbotApi) : StandardChatbotRepository {
    override fun sendMessage(user: User, options: ChatbotRequestOptions<StandardChatbot>): Deferred<ChatbotResponse?> =
        CompletableDeferred(
            api.sendStandardMessage(options.chatbot.id, options.message, options.progress)?.let { ChatbotResponse.Success(it) }
        )
}
