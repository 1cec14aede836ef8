package factories

import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import app.chatbot.conversation.StandardChatbotConversation
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.user.User

/**
 * Answers a standard chat whose goals are reached at maximum progress: the goals-reached and the
 * maxed-out texts, with the restart/close actions, as the outro.
 */
class GoalsAndProgressReachedAnswerFactory(
    private val conversation: StandardChatbotConversation,
    private val kind: Int,
) : (User, Int, StandardChatbot) -> ChatbotAnswer {

    override fun invoke(user: User, progress: Int, chatbot: StandardChatbot): ChatbotAnswer =
        conversation.createAnswer(
            listOf(R.string.bot_interface_goals_reached_text, R.string.bot_interface_maxed_out_text),
            user,
            conversation.helpActionsIfProgressMaxedOut,
            progress,
            conversationPhase = ChatRoundType.OUTRO
        )
}
