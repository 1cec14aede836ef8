/*
 * Builds the opening answer for an AI chatbot: the situation summary as the single message, plus
 * three help actions that all send START_CONVERSATION. Each action's string resource is chosen by
 * the parent language of the sender's chatbot target language. Only the first action also gets the
 * chatbot's name. The answer is assembled through the sender's createAnswer with progress fixed at
 * 0, the TUTORIAL round type and the SituationSummary message type.
 */
package app.chatbot.conversation

import app.chatbot.ChatControlAction
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import app.chatbot.MessageType
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User

internal class StarterMessageFactory(
    val chatbot: AiChatbot,
    val sender: AiChatbotMessageSender
) : (User, Int, AiChatbot) -> ChatbotAnswer {
    override fun invoke(user: User, position: Int, aiChatbot: AiChatbot): ChatbotAnswer {
        // The summary comes from the constructor's chatbot, while language and name come from
        // sender.chatbot; the aiChatbot argument is not read.
        val messages =
            listOf(chatbot.situationSummary)
        val helpArray = listOf(
            sender.createFormattedHelpAction(
                when (sender.chatbot.targetLanguage.parentLanguageRes) {
                    // Only EN, DE, ES, FR and HU have starter strings; any other parent language
                    // throws IllegalArgumentException before the answer is built.
                    LanguageRes.EN -> R.string.ai_chatbot_starter_command_1_en
                    LanguageRes.DE -> R.string.ai_chatbot_starter_command_1_de
                    LanguageRes.ES -> R.string.ai_chatbot_starter_command_1_es
                    LanguageRes.FR -> R.string.ai_chatbot_starter_command_1_fr
                    LanguageRes.HU -> R.string.ai_chatbot_starter_command_1_hu
                    else -> throw IllegalArgumentException("There is no ai chatbot starter text for this language: ${sender.chatbot.targetLanguage.parentLanguageRes}")
                },
                ChatControlAction.START_CONVERSATION,
                sender.chatbot.name
            ),
            sender.createFormattedHelpAction(
                when (sender.chatbot.targetLanguage.parentLanguageRes) {
                    // The second and third commands pass no chatbot name to
                    // createFormattedHelpAction.
                    LanguageRes.EN -> R.string.ai_chatbot_starter_command_2_en
                    LanguageRes.DE -> R.string.ai_chatbot_starter_command_2_de
                    LanguageRes.ES -> R.string.ai_chatbot_starter_command_2_es
                    LanguageRes.FR -> R.string.ai_chatbot_starter_command_2_fr
                    LanguageRes.HU -> R.string.ai_chatbot_starter_command_2_hu
                    else -> throw IllegalArgumentException("There is no ai chatbot starter text for this language: ${sender.chatbot.targetLanguage.parentLanguageRes}")
                },
                ChatControlAction.START_CONVERSATION
            ),
            sender.createFormattedHelpAction(
                when (sender.chatbot.targetLanguage.parentLanguageRes) {
                    LanguageRes.EN -> R.string.ai_chatbot_starter_command_3_en
                    LanguageRes.DE -> R.string.ai_chatbot_starter_command_3_de
                    LanguageRes.ES -> R.string.ai_chatbot_starter_command_3_es
                    LanguageRes.FR -> R.string.ai_chatbot_starter_command_3_fr
                    LanguageRes.HU -> R.string.ai_chatbot_starter_command_3_hu
                    else -> throw IllegalArgumentException("There is no ai chatbot starter text for this language: ${sender.chatbot.targetLanguage.parentLanguageRes}")
                },
                ChatControlAction.START_CONVERSATION
            )
        )
        // Progress is always 0 here, whatever position was passed in.
        return sender.createAnswer(
            user = user,
            helpActions = helpArray,
            progress = 0,
            messages = messages,
            conversationPhase = ChatRoundType.TUTORIAL,
            messageType = MessageType.SituationSummary
        )
    }

}
