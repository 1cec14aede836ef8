package app.chatbot

/**
 * Item that represents the summary situation-specific block.
 */
data class SituationSummaryItem(
    val avatarImageUri: String?,
    val name: String,
    val role: String,
    val summaryText: String?,
    override val id: String
) : ChatItem(id, 5, false)
