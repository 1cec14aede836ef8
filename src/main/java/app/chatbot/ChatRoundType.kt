package app.chatbot

/** Whose turn it is in the chat, or which phase the conversation is in. */
enum class ChatRoundType {
    USER_ROUND,
    BOT_ROUND,
    TUTORIAL,
    OUTRO,
    ERROR,
}
