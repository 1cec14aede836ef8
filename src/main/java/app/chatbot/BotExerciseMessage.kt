/*
 * A bot chat row that shows an exercise title and an optional list of options, drawn with view
 * type 6.
 */
package app.chatbot

class BotExerciseMessage(
    val title: String,
    val avatarImageUri: String?,
    override val id: String,
    val options: List<BotExerciseOption>?,
) : ChatItem(id, itemViewType = 6, showFixedAvatar = false) {
    /**
     * Always true, so it never makes two instances unequal in equals.
     */
    val showAvatar: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BotExerciseMessage) return false
        if (title != other.title) return false
        if (options != other.options) return false
        if (avatarImageUri != other.avatarImageUri) return false
        if (showAvatar != other.showAvatar) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Combines the same five fields that equals compares, with multiplier 31. A null options or
     * avatar adds 0, and the boolean adds 1231 or 1237.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + (options?.hashCode() ?: 0)
        result = result * 31 + (avatarImageUri?.hashCode() ?: 0)
        result = result * 31 + (if (showAvatar) 1231 else 1237)
        result = result * 31 + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "BotExerciseMessage(title=$title, options=$options, avatarImageUri=$avatarImageUri, " +
            "showAvatar=$showAvatar, id=$id)"
    }
}
