/*
 * Turns a chatbot emission into a cold flow of bot answers; when collected, it reads the current
 * conversation, message index and label, then sends the command.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand

class ReplyFlatMapper(private val vm: ChatbotViewModelImpl, private val round: ChatbotCommand) : suspend (Chatbot) -> Flow<ChatbotAnswer> {
    override suspend fun invoke(chatbot: Chatbot): Flow<ChatbotAnswer> = flow {
        // These reads happen at collection time, not when invoke is called, so each one takes the
        // latest value.
        val config = vm.conversation.first()
        val index = vm.messageIndex.first()
        val label = vm.messageLabel.first()
        // Errors from sendMessage go through processErrors with SendMessageErrorHandler, which
        // launches SendMessageErrorAction under the sendMessageToBot tag.
        emitAll(
            vm.processErrors(
                config.sendMessage(round, index, label),
                SendMessageErrorHandler(vm, round)
            )
        )
    }

}
