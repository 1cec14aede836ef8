package app.chatbot

/**
 * options may be null, which callers must handle separately from an empty list.
 */
data class ChatbotExercise(val title: String, val options: List<ChatbotExerciseOption>?)
