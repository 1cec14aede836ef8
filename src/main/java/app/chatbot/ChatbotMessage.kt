/*
 * Holds one chatbot message to show after a delay. The cleaned text is worked out on demand.
 */
package app.chatbot

import com.belriria.student.model.core.TargetLanguage
import textutils.clean

data class ChatbotMessage(
    val text: String? = null,
    val imageUri: String? = null,
    val delay: Long,
    val avatarImageUri: String?,
    val targetLanguage: TargetLanguage,
    val isSimulatedMessage: Boolean,
    val messageType: MessageType,
) {
    /**
     * Computed once, on first read. It is null when text is null, and equals does not compare it.
     */
    val cleanText: String? by lazy {
        text?.clean()
    }
}
