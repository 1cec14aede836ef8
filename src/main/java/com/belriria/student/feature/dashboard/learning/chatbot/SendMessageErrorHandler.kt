/*
 * Error callback for sending a message: given a client scope, it launches SendMessageErrorAction
 * for the command under the sendMessageToBot error-handling tag.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import base.BaseViewModel
import app.chatbot.ChatbotCommand

class SendMessageErrorHandler(private val vm: ChatbotViewModelImpl, private val command: ChatbotCommand) :
    (BaseViewModel.ClientScope) -> Unit {
    override fun invoke(scope: BaseViewModel.ClientScope) {
        scope.launchWithErrorHandling("sendMessageToBot", SendMessageErrorAction(command, vm))
    }

}
