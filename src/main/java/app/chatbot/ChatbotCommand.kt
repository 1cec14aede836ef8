package app.chatbot

/**
 * Something the user (or the screen on the user's behalf) sends to the chatbot: a typed text, a
 * help option or a control action of the conversation.
 */
open class ChatbotCommand(
    open val text: String?,
    open val shouldTyping: Boolean,
    open val action: ChatControlAction?,
) {
    /** Help options offered by the conversation can be tapped; server hints say so themselves. */
    open val isClickable: Boolean
        get() = true

    /** A tappable option is shown highlighted, with its help button. */
    fun isHighlighted(): Boolean = isClickable
}
