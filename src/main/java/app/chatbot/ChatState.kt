package app.chatbot

/** The goal progress row of a standard chat: [step] goals reached; the newest one animates once. */
data class ChatState(val step: Int, val isAnimated: Boolean, override val id: String) : ChatItem(id, 4, false)
