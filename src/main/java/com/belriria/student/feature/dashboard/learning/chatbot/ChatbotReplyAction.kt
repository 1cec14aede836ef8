/*
 * A per-chatbot step that hands the command and chatbot to the view model's answer handler, but
 * only when showAvatar is true.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand

class ChatbotReplyAction(private val command: ChatbotCommand, private val vm: ChatbotViewModelImpl, private val showAvatar: Boolean) : suspend (Chatbot) -> Unit {
    override suspend fun invoke(chatbot: Chatbot) {
        if(showAvatar) {
            vm.onChatbotAnswer(command, chatbot)
        }
    }

}
