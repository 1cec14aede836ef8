/*
 * Bot text row that passes 0 and the inverse of showAvatar to ChatItem and exposes its text
 * through BotMessage.
 */
package app.chatbot

data class BotTextMessage(override val text: String, val avatarImageUri: String?, val showAvatar: Boolean, val showAudioIcon: Boolean, val showTranslateIcon: Boolean, override val id: String) : ChatItem(id, 0, !showAvatar), BotMessage {
    val messageText = text
}
