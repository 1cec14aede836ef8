package app.chatbot

/** The kind of a bot message: plain text, an image, or the situation summary of an AI chatbot. */
enum class MessageType {
    Text,
    Image,
    SituationSummary,
}
