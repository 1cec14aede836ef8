/*
 * Turns a user's command into a flow of chatbot answers for one chatbot, leaving control handling
 * and reply layout to subclasses. sendMessage answers a control command locally through
 * answerFactories, and sends free text to the chatbot repository, passing a successful model to
 * buildAnswer. createAnswer, createHelpAction and splitMessages are the builders that subclasses
 * and factories use to assemble answers. Each message's delay grows with the length of its cleaned
 * text, using timePerCharacter. The current user is fetched from userRepository on each request.
 */
package app.chatbot.conversation

import app.chatbot.ChatControlAction
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import app.chatbot.ChatbotMessage
import app.chatbot.HelpAction
import app.chatbot.MessageType
import app.chatbot.TutorialCommand
import app.user.repository.UserRepository
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import model.ChatbotModel
import repository.ChatbotRepository
import resources.ResourceProvider
import textutils.clean
import kotlin.math.max

abstract class AbstractChatbotConversation<T : Chatbot, V : ChatbotModel>(
    val userRepository: UserRepository,
    chatbotRepository: ChatbotRepository<in T>,
    val chatbot: T,
    val resourceProvider: ResourceProvider
)
    : ChatbotConversation {

    /**
     * Narrows the repository's contravariant type parameter so it can be called with this
     * chatbot's exact type T.
     */
    val chatbotRepository = chatbotRepository as ChatbotRepository<T>
    /**
     * Outro button sets: continue or close while progress can still grow, and restart or close
     * once it is maxed out; the answer factories read these.
     */
    val helpActionsIfProgressNotMaxedOut = listOf(createHelpAction(R.string.bot_interface_options_continue, ChatControlAction.CONTINUE),
        createHelpAction(R.string.bot_interface_options_close, ChatControlAction.CLOSE))
    val helpActionsIfProgressMaxedOut = listOf(createHelpAction(R.string.bot_interface_options_restart, ChatControlAction.RESTART),
        createHelpAction(R.string.bot_interface_options_close, ChatControlAction.CLOSE))

    /**
     * createAnswer and splitMessages multiply this by the cleaned text length and raise the result
     * to at least 1000, so 50 characters give 1400 and 20 characters give 1000.
     */
    open val timePerCharacter: Long = 28

    /**
     * The flow is cold, so no user lookup, factory call or request happens until it is collected.
     * A command with a control action is answered locally; any other command must have non-null
     * text, or the !! fails.
     */
    override fun sendMessage(outgoingMessage: ChatbotCommand, progress: Int, sessionId: String): Flow<ChatbotAnswer> {
        return flow {
            val controlAction = (outgoingMessage as? ChatbotControlCommand)?.controlAction

            if (controlAction != null) {
                // A control action with no factory throws UnsupportedOperationException inside the
                // flow, so the caller must handle such actions before sending.
                val answerFactory = answerFactories[controlAction]
                if (answerFactory != null) {
                    val currentUser = userRepository.getCurrentUser()
                    val ans = answerFactory.invoke(currentUser, progress, chatbot)
                    emit(ans)

                } else {
                    val message = "No answer factory was defined for control action $controlAction!\n" +
                            "A user of AbstractChatbotConversation should handle it before calling" +
                            "sendMessage!"
                    throw UnsupportedOperationException(message)
                }

            } else {
                handleTextMessage(outgoingMessage.text!!, progress, sessionId)
            }
        }
    }

    /**
     * Declared on FlowCollector so it can emit into the flow built by sendMessage. A Success
     * result has its model cast to V and passed to buildAnswer. A null result yields three error
     * texts with retry and close buttons.
     */
    private suspend fun FlowCollector<ChatbotAnswer>.handleTextMessage(messageFromUser: String, progress: Int, sessionId: String) {
        val chatbotState = ChatbotRequestOptions(messageFromUser, chatbot, progress, sessionId)
        val currentUser = userRepository.getCurrentUser()

        when (val chatbotAnswer = chatbotRepository.sendMessage(currentUser, chatbotState).await()) {
            is ChatbotResponse.Success -> {
                emit(buildAnswer(chatbotAnswer.model as V))
            }

            null -> {
                val helpActions = listOf(
                    createHelpAction(R.string.bot_interface_options_help_edit, ChatControlAction.RETRY),
                    createHelpAction(R.string.bot_interface_options_help_exit, ChatControlAction.CLOSE)
                )
                val errorAnswer = createAnswer(
                    user = currentUser,
                    helpActions = helpActions,
                    progress = progress,
                    messages = getResponseErrorMessage(),
                    conversationPhase = ChatRoundType.ERROR
                )
                emit(errorAnswer)
            }
        }
    }

    /**
     * Open so subclasses can fill placeholders; createAnswer resolves every messageResIds entry
     * through this method.
     */
    open fun getString(id: Int): String = resourceProvider.getString(id)
    /**
     * Each factory receives the current user, the progress and the chatbot, and returns the whole
     * answer.
     */
    abstract val answerFactories: Map<ChatControlAction, (User, Int, T) -> ChatbotAnswer>
    abstract fun buildAnswer(model: V): ChatbotAnswer

    /**
     * Builds an answer in the user's source language, either from [messages] or, if they are missing,
     * from the strings of [messageResIds].
     */
    fun createAnswer(
        messageResIds: List<Int> = listOf(),
        user: User,
        helpActions: List<ChatbotCommand>,
        progress: Int,
        messages: List<String>? = null,
        conversationPhase: ChatRoundType,
        timeEstimation: Long? = null,
        messageType: MessageType = MessageType.Text
    ): ChatbotAnswer {
        // Explicit messages take precedence over messageResIds, so when both are passed the ids
        // are ignored. The user's sourceLanguage must be non-null. A given timeEstimation becomes
        // every message's delay; otherwise each message gets the length-based delay.
        return ChatbotAnswer(
            (messages ?: messageResIds.map { getString(it) }).map {
                ChatbotMessage(
                    it,
                    null,
                    timeEstimation ?: max((timePerCharacter * it.clean().length), 1000L),
                    chatbot.partnerImageUri,
                    TargetLanguage(user.sourceLanguage!!.languageRes, listOf(), true),
                    true,
                    messageType
                )
            }.let { ArrayList(it) },
            progress,
            helpActions,
            listOf(),
            conversationPhase
        )
    }

    fun createHelpAction(resId: Int, action: ChatControlAction) =
        HelpAction(resourceProvider.getString(resId), action)

    /**
     * Each format argument is cast to Any, so a null argument fails instead of being formatted.
     */
    fun createFormattedHelpAction(resId: Int, action: ChatControlAction, vararg formatArgs: Any?) =
        TutorialCommand(resourceProvider.getFormattedString(resId, *formatArgs.map { it as Any }.toTypedArray()), action, false)

    // Splits the bot's text at line breaks; parts wrapped in <url> tags become image messages.
    fun String.splitMessages(chatbot: Chatbot): ArrayList<ChatbotMessage> =
        this.trim()
            .split("<br />")
            .filter { it.isNotBlank() }
            .map { message ->
                if (message.startsWith("<url>")) {
                    // A part counts as an image only if it begins exactly with <url>. Its tags and
                    // backslashes are stripped, and image messages get no delay. For example,
                    // "Hi<br /><br /><url>pic</url>" yields a text "Hi", nothing for the blank
                    // middle part, and an image with uri "pic".
                    val imageUrl = message.replace("<url>", "")
                        .replace("</url>", "")
                        .replace("\\", "").trim()
                    ChatbotMessage(
                        imageUri = imageUrl,
                        delay = 0,
                        avatarImageUri = chatbot.partnerImageUri,
                        targetLanguage = chatbot.targetLanguage,
                        isSimulatedMessage = false,
                        messageType = MessageType.Image
                    )
                } else {
                    message.trim().let {
                        ChatbotMessage(
                            text = it,
                            delay = max((timePerCharacter * it.clean().length), 1000L),
                            avatarImageUri = chatbot.partnerImageUri,
                            targetLanguage = chatbot.targetLanguage,
                            isSimulatedMessage = false,
                            messageType = MessageType.Text
                        )
                    }
                }
            }
            .let { ArrayList(it) }

    private fun getResponseErrorMessage() = listOf(
        getString(R.string.bot_interface_response_error_first_text),
        getString(R.string.bot_interface_response_error_second_text),
        getString(R.string.bot_interface_response_error_third_text),
    )
}
