/*
 * A singleton chatbot control command for the AI_MAX_PROGRESS_REACHED action, built with a null
 * first argument and false.
 */
package app.chatbot

object AiMaxProgressReached : app.chatbot.conversation.ChatbotControlCommand(
    null,
    false,
    ChatControlAction.AI_MAX_PROGRESS_REACHED,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiMaxProgressReached) return false

        return true
    }

    /**
     * A fixed value is consistent with equals, because only this one instance compares equal.
     */
    override fun hashCode(): Int {
        return -1479014325
    }

    override fun toString(): String {
        return "AiMaxProgressReached"
    }
}
