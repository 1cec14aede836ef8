package app.chatbot

/** How a user message is marked after the bot's answer (colours, icon and text resources). */
data class MessageFeedback(
    val backgroundRes: Int,
    val iconRes: Int,
    val textRes: Int,
    val colorRes: Int,
    val isAnimated: Boolean,
)
