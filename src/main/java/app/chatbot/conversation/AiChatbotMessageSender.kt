/*
 * Turns a parsed AI chatbot reply into a ChatbotAnswer for the conversation base class, and
 * registers local answer factories for two control actions. In sendMessageToCollector,
 * answerFactories is looked up by the command's action. A hit builds the answer locally through
 * OutroMessageFactory or StarterMessageFactory. A miss sends the text to the repository and passes
 * the reply model to buildAnswer. Both factories hold this sender and call back into its helpers
 * and its chatbot.
 */
package app.chatbot.conversation

import app.chatbot.ChatControlAction
import app.chatbot.ChatHelp
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotExercise
import app.chatbot.ChatbotExerciseOption
import app.chatbot.ConversationPhase
import app.chatbot.model.ChatbotResponse
import app.chatbot.model.ChatbotResponseModel
import repository.ChatbotRepository
import resources.ResourceProvider
import app.user.repository.UserRepository
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.model.user.User

class AiChatbotMessageSender(
    userRepository: UserRepository,
    chatbotRepository: ChatbotRepository<AiChatbot>,
    chatbot: AiChatbot,
    resourceProvider: ResourceProvider
) : AbstractChatbotConversation<AiChatbot, ChatbotResponse>(
    userRepository,
    chatbotRepository,
    chatbot,
    resourceProvider
) {

    /**
     * Only AI_MAX_PROGRESS_REACHED and SHOW_SITUATION_SUMMARY have factories here; any other
     * action falls through to a repository request.
     */
    private val chatbotAnswerFactoryByChatControlAction: Map<ChatControlAction, (User, Int, AiChatbot) -> ChatbotAnswer> =
        mapOf(
            Pair(ChatControlAction.AI_MAX_PROGRESS_REACHED, OutroMessageFactory(this)),
            Pair(
                ChatControlAction.SHOW_SITUATION_SUMMARY,
                StarterMessageFactory(chatbot = chatbot, sender = this)
            )
        )

    override val answerFactories: Map<ChatControlAction, (User, Int, AiChatbot) -> ChatbotAnswer>
        get() = chatbotAnswerFactoryByChatControlAction

    override val timePerCharacter: Long
        get() = 0


    override fun buildAnswer(model: ChatbotResponse): ChatbotAnswer {
        // The cast throws ClassCastException if the base class hands in any ChatbotResponse that
        // is not a ChatbotResponseModel.
        val model = model as ChatbotResponseModel
        val progress = model.progress
        val messages = model.messages.splitMessages(
            chatbot = chatbot
        )
        val chatbotPhaseModel = model.conversationPhase
        // A missing phase model stays null instead of being built from empty fields.
        val convPhase = if (chatbotPhaseModel == null) {
            null
        } else {
            ConversationPhase(
                chatbotPhaseModel.phase,
                chatbotPhaseModel.group,
                chatbotPhaseModel.index,
            )
        }
        val exerciseModel = model.exercise
        var exercise: ChatbotExercise? = null
        exercise = if (exerciseModel != null) {
            // Null options stay null rather than becoming an empty list; a missing exercise model
            // leaves exercise null.
            val options = exerciseModel.options?.map { option ->
                ChatbotExerciseOption(option.label)
            }
            ChatbotExercise(
                exerciseModel.title,
                options
            )
        } else
            null
        // Help texts are trimmed before they are wrapped, and the phase while typing is always the
        // bot round for AI replies.
        return ChatbotAnswer(
            messages,
            progress,
            model.helpTexts.map { modelHelpText ->
                ChatHelp(
                    modelHelpText.text.trim(),
                    modelHelpText.clickable
                )
            },
            emptyList(),
            conversationPhase = convPhase,
            conversationPhaseWhileTypingMessages = ChatRoundType.BOT_ROUND,
            hasCorrectionLabel = model.hasCorrectionLabel,
            exercise = exercise,
        )
    }
}
