/*
 * Routes a user command either to a locally registered answer factory or to the chatbot
 * repository, and emits the resulting answer into the given collector.
 */
package app.chatbot.conversation

import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import model.ChatbotModel
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// Emits a locally built answer when a factory is registered for the command's action, otherwise the chatbot's reply.
@Suppress("UNCHECKED_CAST")
internal suspend fun <C : Chatbot, V : ChatbotModel> AbstractChatbotConversation<C, V>.sendMessageToCollector(
    collector: FlowCollector<ChatbotAnswer>,
    intent: ChatbotCommand,
    text: String,
    position: Int
) {
    val flowFunction = answerFactories[intent.action]
    if (flowFunction == null) {
        // Only a Success reply is emitted; any other result returns early, so the collector
        // receives no answer for that message.
        val message = (chatbotRepository.sendMessage(userRepository.getCurrentUser(), ChatbotRequestOptions(text, chatbot, position, "")).await() as? ChatbotResponse.Success)?.model ?: return
        collector.emit(buildAnswer(message as V))
        return
    }
    // The local path suspends until the user observed under id 100L emits a non-null value, then
    // takes the first one.
    val user: User = userRepository.observeUserById(100L).filterNotNull().first()
    val answer = flowFunction(user, position, chatbot)
    collector.emit(answer)
}
