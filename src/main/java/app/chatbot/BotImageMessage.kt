/*
 * Bot image row for the chat list; passes 1 and the inverse of showAvatar to ChatItem.
 */
package app.chatbot

data class BotImageMessage(val imageUri: String?, val avatarImageUri: String?, val showAvatar: Boolean, override val id: String) : ChatItem(id, 1, !showAvatar)
