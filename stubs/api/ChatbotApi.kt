// Stands in for the chatbot part of the app's backend server: it answers standard chatbots by
// their scripted steps and goals and AI chatbots by a small set of situation replies, in process,
// over the data in chatbot.json beside it.
package api

import app.chatbot.model.ChatbotResponseModel
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Goal
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.model.core.TargetLanguage
import com.google.gson.Gson
import model.HelpTextModel
import model.StandardChatbotModel

class ChatbotApi(data: Data = load()) {

    class Data(val standard: List<StandardData> = emptyList(), val ai: List<AiData> = emptyList())

    class HelpData(val text: String = "", val clickable: Boolean = false)

    class GoalData(val tag: String = "", val name: String = "")

    class AnswerData(val keywords: List<String> = emptyList(), val reply: String = "", val goals: List<String> = emptyList())

    class StepData(
        val prompt: String = "",
        val help: List<HelpData> = emptyList(),
        val answers: List<AnswerData> = emptyList(),
        val fallback: String = "",
    )

    class StandardData(
        val id: String = "",
        val language: String = "",
        val partnerImageUri: String? = null,
        val goals: List<GoalData> = emptyList(),
        val steps: List<StepData> = emptyList(),
    )

    class ExerciseData(val title: String = "", val options: List<String>? = null)

    class ReplyData(
        val keywords: List<String> = emptyList(),
        val reply: String = "",
        val phase: String = "",
        val help: List<HelpData> = emptyList(),
        val exercise: ExerciseData? = null,
    )

    class AiData(
        val id: String = "",
        val language: String = "",
        val partnerImageUri: String? = null,
        val name: String = "",
        val role: String = "",
        val situationSummary: String = "",
        val maxProgress: Int = 0,
        val replies: List<ReplyData> = emptyList(),
        val fallback: ReplyData = ReplyData(),
    )

    private val standard = data.standard.associateBy { it.id }
    private val ai = data.ai.associateBy { it.id }

    /** How many messages each AI session has exchanged. */
    private val sessions = mutableMapOf<String, Int>()
    private val lastReply = mutableMapOf<String, ReplyData>()

    /** The chatbot of this id, as a lesson hands it to the chat screen. */
    fun getChatbot(id: String): Chatbot? {
        standard[id]?.let { bot ->
            return StandardChatbot(
                bot.id,
                TargetLanguage.fromCode(bot.language),
                bot.partnerImageUri,
                bot.language,
                bot.steps.size,
                bot.goals.map { Goal(it.tag, it.name) },
            )
        }
        return ai[id]?.let { bot ->
            AiChatbot(
                bot.id,
                TargetLanguage.fromCode(bot.language),
                bot.partnerImageUri,
                bot.language,
                bot.maxProgress,
                bot.name,
                bot.role,
                bot.situationSummary,
            )
        }
    }

    /**
     * A standard chatbot's answer to [message] at step [progress]: a blank message gets the step's
     * question again; an answer with one of the step's keywords moves on to the next step and
     * reaches its goals; any other answer gets the step's fallback; a help request gets the step's
     * help only. Null for an unknown chatbot or a finished conversation.
     */
    fun sendStandardMessage(chatbotId: String, message: String, progress: Int): StandardChatbotModel? {
        val steps = standard[chatbotId]?.steps ?: return null
        val step = steps.getOrNull(progress) ?: return null
        if (message == HELP_REQUEST) return StandardChatbotModel("", progress, step.help.map(::helpText), emptyList())
        if (message.isBlank()) {
            return StandardChatbotModel(step.prompt, progress, step.help.map(::helpText), emptyList())
        }
        val answer = step.answers.firstOrNull { it.keywords.any { keyword -> message.containsWord(keyword) } }
            ?: return StandardChatbotModel(step.fallback, progress, step.help.map(::helpText), emptyList())
        val next = steps.getOrNull(progress + 1)
        val text = if (next == null) answer.reply else answer.reply + "<br />" + next.prompt
        return StandardChatbotModel(text, progress + 1, next?.help.orEmpty().map(::helpText), answer.goals)
    }

    /**
     * An AI chatbot's answer in session [sessionId]: the first reply whose keyword the message
     * holds, else the fallback; the session's progress counts the messages it answered. A blank
     * message gets the fallback, and it and a help request (which gets the help of the session's
     * last reply, else the general help) count for nothing.
     */
    fun sendAiMessage(chatbotId: String, message: String, sessionId: String): ChatbotResponseModel? {
        val bot = ai[chatbotId] ?: return null
        if (message == HELP_REQUEST) {
            val help = lastReply[sessionId]?.help?.takeIf { it.isNotEmpty() } ?: bot.fallback.help
            return ChatbotResponseModel("", sessions[sessionId] ?: 0, null, null, help.map(::helpText), false)
        }
        val reply = bot.replies.firstOrNull { it.keywords.any { keyword -> message.containsWord(keyword) } }
            ?: bot.fallback
        val progress = (sessions[sessionId] ?: 0) + if (message.isBlank()) 0 else 1
        sessions[sessionId] = progress
        lastReply[sessionId] = reply
        return ChatbotResponseModel(
            reply.reply,
            progress,
            ChatbotResponseModel.ConversationPhaseModel(reply.phase, bot.replies.indexOf(reply) + 1, progress),
            reply.exercise?.let { exercise ->
                ChatbotResponseModel.ExerciseModel(exercise.title, exercise.options?.map { ChatbotResponseModel.OptionModel(it) })
            },
            reply.help.map(::helpText),
            false,
        )
    }

    private fun helpText(help: HelpData) = HelpTextModel(help.text, help.clickable)

    private fun String.containsWord(word: String) =
        Regex("\\b" + Regex.escape(word) + "\\b", RegexOption.IGNORE_CASE).containsMatchIn(this)

    companion object {
        /** What the app sends when the user opens the help panel. */
        const val HELP_REQUEST = "helpuiinput"

        fun load(): Data = ChatbotApi::class.java.getResourceAsStream("/api/chatbot.json")!!
            .reader().use { Gson().fromJson(it, Data::class.java) }
    }
}
