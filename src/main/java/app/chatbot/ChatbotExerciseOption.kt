/*
 * Holds the label text of one chatbot exercise option, compared by value.
 */
package app.chatbot

data class ChatbotExerciseOption(val label: String)
