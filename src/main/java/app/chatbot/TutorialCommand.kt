/*
 * Tutorial command whose shouldTyping is always true; restart is required.
 */
package app.chatbot

data class TutorialCommand(
    override val text: String?,
    override val action: ChatControlAction,
    val shouldRestart: Boolean
) : ChatbotCommand(text, true, action)
