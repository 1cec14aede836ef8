/*
 * Help command that always hands ChatControlAction.SEND_HELP to ChatbotCommand, with its own text
 * and clickability.
 */
package app.chatbot

data class ChatHelp(override val text: String, override val isClickable: Boolean) : ChatbotCommand(text, isClickable, ChatControlAction.SEND_HELP)
