/*
 * Chooses the conversation implementation for a chatbot by its runtime type, and wires in the
 * shared user repository, the resource provider and the matching repository. Standard chatbots get
 * a StandardChatbotConversation over the standard repository, and AI chatbots get an
 * AiChatbotMessageSender over the AI repository.
 */
package app.chatbot.conversation

import app.user.repository.UserRepository
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import repository.AiChatbotRepository
import repository.StandardChatbotRepository
import resources.ResourceProvider

class ChatbotConversationFactory(private val userRepository: UserRepository,
                                 private val resourceProvider: ResourceProvider,
                                 private val standardChatbotRepository: StandardChatbotRepository,
                                 private val aiChatbotRepository: AiChatbotRepository
) : ChatbotConversation.ConversationCreator {

    /**
     * The when has no else branch, so it compiles only while these two subtypes cover every
     * Chatbot.
     */
    override fun createConversation(chatbot: Chatbot): AbstractChatbotConversation<*, *> {
        return when (chatbot) {
            is StandardChatbot -> StandardChatbotConversation(
                userRepository,
                standardChatbotRepository,
                chatbot,
                resourceProvider
            )
            is AiChatbot -> AiChatbotMessageSender(userRepository, aiChatbotRepository, chatbot, resourceProvider)
        }
    }
}
