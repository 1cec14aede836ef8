package app.chatbot.conversation

import app.chatbot.ChatRoundType
import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment

// Kind 0 answers a reached goal of a standard chatbot; any other kind reports whether a list was scrolled to its bottom.
class ChatbotActionHandler(private val target: Any, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * Kind 0 needs a StandardChatbotConversation target and a User and Int in p1 and p2. Other
     * kinds need a PracticeLessonsFragment target and a RecyclerView in p1. Any mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> (target as StandardChatbotConversation).createAnswer(user = p1 as com.belriria.student.model.user.User, progress = p2 as kotlin.Int, messageResIds = listOf(R.string.bot_interface_goals_reached_text), helpActions = target.helpActionsIfProgressNotMaxedOut, conversationPhase = ChatRoundType.OUTRO)
        else -> (target as PracticeLessonsFragment).let { f ->
            val hasReachedBottom = !(p1 as androidx.recyclerview.widget.RecyclerView).canScrollVertically(1)
            // canScrollVertically(1) is false once the list cannot scroll further down.
            f.viewModel.setScrolledToBottom(hasReachedBottom)
        }
    }

}
