/*
 * Situation start command; text defaults to empty, typing and restart to false.
 */
package app.chatbot

data class SituationStartCommand(
    override val text: String? = "",
    override val action: ChatControlAction,
    val shouldRestart: Boolean = false,
    override val shouldTyping: Boolean = false
) : ChatbotCommand(text, shouldTyping, action)
