/*
 * A parsed AI chatbot reply, with nested models for its conversation phase, optional exercise and
 * options.
 */
package app.chatbot.model

import model.HelpTextModel

/** The AI chatbot server's reply. */
data class ChatbotResponseModel(
    val messages: String,
    val progress: Int,
    val conversationPhase: ConversationPhaseModel?,
    val exercise: ExerciseModel?,
    val helpTexts: List<HelpTextModel>,
    val hasCorrectionLabel: Boolean,
) : ChatbotResponse {
    /**
     * Has the same fields as the app-side ConversationPhase.
     */
    data class ConversationPhaseModel(val phase: String, val group: Int, val index: Int)

    data class ExerciseModel(val title: String, val options: List<OptionModel>?)

    data class OptionModel(val label: String)
}
