/*
 * Hands each bot answer to the view model's processUserMessage, together with the userMessageId
 * read at that moment and the originating command.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand

class UserMessageCollector(private val vm: ChatbotViewModelImpl, private val command: ChatbotCommand) : FlowCollector<ChatbotAnswer> {
    override suspend fun emit(value: ChatbotAnswer) {
        vm.processUserMessage(value, vm.userMessageId, command)
    }
}
