/*
 * Holds one chatbot reply: its messages, progress, help commands and reached goal tags, plus an
 * optional star, exercise and phase.
 */
package app.chatbot

data class ChatbotAnswer(
    val messages: ArrayList<ChatbotMessage>,
    val progress: Int,
    val helpTexts: List<ChatbotCommand>,
    val reachedGoalsTags: List<String>,
    val reachedStar: ReachedStar? = null,
    val conversationPhaseWhileTypingMessages: ChatRoundType,
    val hasCorrectionLabel: Boolean,
    val exercise: ChatbotExercise?,
    val conversationPhase: ConversationPhase? = null,
) {
    /**
     * Shorter form for plain replies: passes null for reachedStar and exercise and false for
     * hasCorrectionLabel, and leaves conversationPhase at its null default.
     */
    constructor(
        messages: ArrayList<ChatbotMessage>, progress: Int,
        helpTexts: List<ChatbotCommand>, reachedGoalsTags: List<String>, conversationPhaseWhileTypingMessages: ChatRoundType
    ) : this(messages, progress, helpTexts, reachedGoalsTags, null, conversationPhaseWhileTypingMessages, false, null)
}
