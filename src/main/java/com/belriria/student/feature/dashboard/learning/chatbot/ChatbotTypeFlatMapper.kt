/*
 * For a given chatbot, builds a flow of growing chat item lists from the view model's messages,
 * skipping the first message for standard chatbots.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.runningFold
import app.chatbot.ChatItem

class ChatbotTypeFlatMapper(private val vm: ChatbotViewModelImpl) : suspend (Chatbot) -> Flow<List<ChatItem>> {
    override suspend fun invoke(chatbot: Chatbot): Flow<List<ChatItem>> {
        // Standard chatbots skip the first emitted message
        val dropCount = when (chatbot) {
            is StandardChatbot -> 1
            is AiChatbot -> 0
        }
        val messages = vm.chatbotMessages.drop(dropCount)
        // Because runningFold starts from an empty list, the first emission is empty, and
        // MessageListTransform then folds in each message.
        return messages.runningFold(emptyList(), MessageListTransform(vm))
    }

}
