package app.chatbot.conversation

import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import kotlinx.coroutines.flow.Flow

interface ChatbotConversation  {

    /**
     * Returns a flow that creates the chatbot's answer to [outgoingMessage] and emits it.
     */
    fun sendMessage(outgoingMessage: ChatbotCommand,
                    progress: Int,
                    sessionId: String): Flow<ChatbotAnswer>

    /**
     * Chooses the concrete conversation for a given chatbot.
     */
    interface ConversationCreator {

        // The result is typed with star projections because each chatbot kind has its own model
        // type.
        fun createConversation(chatbot: Chatbot): AbstractChatbotConversation<*,*>
    }
}
