package chat

import app.chatbot.ChatbotCommand

/** The text the user typed (or dictated) and sent with the submit button. */
data class SubmitTextCommand(override val text: String) : ChatbotCommand(text, true, null)
