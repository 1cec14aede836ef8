/*
 * Shared contract for bot messages that expose their text, implemented by BotTextMessage.
 */
package app.chatbot

interface BotMessage {
    val text: String
}
