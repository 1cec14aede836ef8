/*
 * Base for chat list rows. Subclasses override id with their own property.
 */
package app.chatbot

abstract class ChatItem(
    private val itemId: String,
    val itemViewType: Int,
    val showFixedAvatar: Boolean,
) {

    open val id: String
        get() = itemId

}
