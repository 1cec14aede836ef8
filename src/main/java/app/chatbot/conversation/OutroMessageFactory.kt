/*
 * Builds the closing answer used once the AI chatbot reports maximum progress: no bot messages,
 * only two help actions that both trigger CLOSE. Their string resources are picked by the parent
 * language of the sender's chatbot target language. The answer is assembled through the sender's
 * createAnswer with the OUTRO round type.
 */
package app.chatbot.conversation

import app.chatbot.ChatControlAction
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User

internal class OutroMessageFactory(val sender: AiChatbotMessageSender) :
    (User, Int, AiChatbot) -> ChatbotAnswer {
    /**
     * The language is read from sender.chatbot, not from the aiChatbot argument, and position is
     * passed through unchanged as the answer's progress.
     */
    override fun invoke(user: User, position: Int, aiChatbot: AiChatbot): ChatbotAnswer {
        val messages = emptyList<String>()
        val helpArray = listOf(
            sender.createHelpAction(
                when (sender.chatbot.targetLanguage.parentLanguageRes) {
                    // Only EN, DE, ES, FR and HU are covered; any other parent language throws
                    // IllegalArgumentException, so a new language needs both outro strings added
                    // here.
                    LanguageRes.EN -> R.string.ai_chatbot_outro_command_1_en
                    LanguageRes.DE -> R.string.ai_chatbot_outro_command_1_de
                    LanguageRes.ES -> R.string.ai_chatbot_outro_command_1_es
                    LanguageRes.FR -> R.string.ai_chatbot_outro_command_1_fr
                    LanguageRes.HU -> R.string.ai_chatbot_outro_command_1_hu
                    else -> throw IllegalArgumentException("There is no ai chatbot outro text for this language: ${sender.chatbot.targetLanguage.parentLanguageRes}")
                },
                ChatControlAction.CLOSE
            ),
            sender.createHelpAction(
                when (sender.chatbot.targetLanguage.parentLanguageRes) {
                    // Same language table as the first command, mapped to the second command's
                    // strings.
                    LanguageRes.EN -> R.string.ai_chatbot_outro_command_2_en
                    LanguageRes.DE -> R.string.ai_chatbot_outro_command_2_de
                    LanguageRes.ES -> R.string.ai_chatbot_outro_command_2_es
                    LanguageRes.FR -> R.string.ai_chatbot_outro_command_2_fr
                    LanguageRes.HU -> R.string.ai_chatbot_outro_command_2_hu
                    else -> throw IllegalArgumentException("There is no ai chatbot outro text for this language: ${sender.chatbot.targetLanguage.parentLanguageRes}")
                },
                ChatControlAction.CLOSE
            )
        )
        return sender.createAnswer(
            user = user,
            helpActions = helpArray,
            progress = position,
            messages = messages,
            conversationPhase = ChatRoundType.OUTRO
        )
    }
}
