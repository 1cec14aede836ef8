package repository

import app.chatbot.conversation.ChatbotRequestOptions
import app.chatbot.conversation.ChatbotResponse
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.user.User
import kotlinx.coroutines.Deferred

/** Sends the user's message to the chatbot server; the answer is null when the server gives none. */
interface ChatbotRepository<T : Chatbot> {
    fun sendMessage(user: User, options: ChatbotRequestOptions<T>): Deferred<ChatbotResponse?>
}
