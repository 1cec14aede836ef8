/*
 * A user message row drawn with view type 2. It can carry feedback and a restart flag.
 */
package app.chatbot

data class UserMessageItem(
    val text: String,
    override val id: String,
    val shouldRestart: Boolean = false,
    val messageFeedback: MessageFeedback? = null,
) : ChatItem(id, itemViewType = 2, showFixedAvatar = false) {

    /**
     * Returns a new item that keeps text, id and shouldRestart and swaps in the given feedback,
     * which may be null.
     */
    fun withMessageFeedback(messageFeedback: MessageFeedback?) =
        UserMessageItem(text = text, id = id, shouldRestart = shouldRestart, messageFeedback = messageFeedback)
}
