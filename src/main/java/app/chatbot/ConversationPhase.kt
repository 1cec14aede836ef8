package app.chatbot

/** Where an AI conversation stands, as the server reports it. */
data class ConversationPhase(val phase: String, val group: Int, val index: Int)
