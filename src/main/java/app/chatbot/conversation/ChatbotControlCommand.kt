package app.chatbot.conversation

import app.chatbot.ChatControlAction
import app.chatbot.ChatbotCommand

/** A command answered by the conversation itself (tutorial parts, goals reached, outro …), not by the server. */
open class ChatbotControlCommand(
    text: String?,
    shouldTyping: Boolean,
    val controlAction: ChatControlAction,
) : ChatbotCommand(text, shouldTyping, controlAction)
