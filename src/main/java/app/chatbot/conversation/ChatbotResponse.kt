package app.chatbot.conversation

import model.ChatbotModel

/** The server's answer to a chatbot request. */
sealed class ChatbotResponse {
    data class Success(val model: ChatbotModel) : ChatbotResponse()
}
