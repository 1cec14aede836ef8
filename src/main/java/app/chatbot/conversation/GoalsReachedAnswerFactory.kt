/*
 * Builds the answer for maxed-out progress. It calls the conversation's createAnswer with the
 * maxed-out text, offers that conversation's restart and close buttons, and passes the progress
 * through unchanged as an outro.
 */
package app.chatbot.conversation

import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.user.User

class GoalsReachedAnswerFactory(private val conversation: StandardChatbotConversation)
    : (User, Int, StandardChatbot) -> ChatbotAnswer {

    override fun invoke(user: User, progress: Int, chatbot: StandardChatbot) =
        conversation.createAnswer(
            listOf(R.string.bot_interface_maxed_out_text),
            user,
            conversation.helpActionsIfProgressMaxedOut,
            progress,
            conversationPhase = ChatRoundType.OUTRO
        )
}
