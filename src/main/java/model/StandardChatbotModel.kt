package model

/** The server's reply for a standard chatbot. */
data class StandardChatbotModel(
    val text: String,
    val progress: Int,
    val helpTexts: List<HelpTextModel>,
    val reachedGoalsTags: List<String>,
) : ChatbotModel
