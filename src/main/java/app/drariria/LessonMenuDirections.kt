package app.drariria

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

/** From the lesson menu to the conversation guide of [chatbot]. */
data class SoltaTixDirections(val chatbot: Chatbot) : NavDirections {
    override val actionId: Int = R.id.action_drariRiaFragment_to_soltaTixFragment
    override val arguments: Bundle get() = bundleOf("chatbot" to chatbot)
}

/** From the lesson menu to the conversation speed of [chatbot]. */
data class ConversationSpeedDirections(val chatbot: Chatbot) : NavDirections {
    override val actionId: Int = R.id.action_drariRiaFragment_to_conversationSpeedFragment
    override val arguments: Bundle get() = bundleOf("chatbot" to chatbot)
}
