package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand
import kotlinx.coroutines.CoroutineScope

/** Runs when sending [command] failed: the chat goes back to the user, who can send it again. */
class SendMessageErrorAction(
    private val command: ChatbotCommand,
    private val viewModel: ChatbotViewModelImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onSendMessageFailed(command)
    }
}
