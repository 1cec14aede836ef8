package app.chatbot

/** A goal star the user reached with the last message: its position among the chatbot's goals. */
data class ReachedStar(val step: Int)
