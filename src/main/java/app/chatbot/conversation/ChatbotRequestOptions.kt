package app.chatbot.conversation

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

/** What is sent to the chatbot server with the user's message. */
data class ChatbotRequestOptions<T : Chatbot>(
    val message: String,
    val chatbot: T,
    val progress: Int,
    val sessionId: String,
)
