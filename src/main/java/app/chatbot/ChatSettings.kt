package app.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The chat's own settings: whether the bot nudges a user who stays silent after its message. */
class ChatSettings(replyTimeoutEnabled: Boolean = true) {
    private val replyTimeoutEnabled = MutableStateFlow(replyTimeoutEnabled)

    fun isReplyTimeoutEnabled(): Flow<Boolean> = replyTimeoutEnabled

    fun setReplyTimeoutEnabled(enabled: Boolean) {
        replyTimeoutEnabled.value = enabled
    }
}
