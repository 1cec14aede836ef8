/*
 * Bot typing row; always passes 3 and true to ChatItem, whatever the avatar.
 */
package app.chatbot

data class BotTypingItem(val avatarImageUri: String?, override val id: String) : ChatItem(id, 3, true)
