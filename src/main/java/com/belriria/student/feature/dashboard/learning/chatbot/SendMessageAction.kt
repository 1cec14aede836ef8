/*
 * Runs one send cycle for a command: it marks a bot round when the command is new, then reports,
 * requests and processes replies for each non-null chatbot.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import app.chatbot.ChatRoundType
import app.chatbot.ChatbotCommand

class SendMessageAction(private val command: ChatbotCommand, private val vm: ChatbotViewModelImpl, private val showAvatar: Boolean) {
    suspend fun run() {
        val lastCommand = vm.getLastCommand()
        if (command != lastCommand) {
            vm.roundType.value = ChatRoundType.BOT_ROUND
        }
        vm.chatbot
            .filterNotNull()
            .onEach(
                ChatbotReplyAction(command, vm, showAvatar)
            )
            .flatMapLatest(
                ReplyFlatMapper(vm, command)
            )
            .collect(
                UserMessageCollector(vm, command)
            )
    }

}
