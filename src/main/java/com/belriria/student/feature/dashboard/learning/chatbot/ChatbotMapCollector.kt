/*
 * Adapts a collector of conversations so it accepts Chatbot values, turning each one into a
 * conversation through the view model's conversation factory before passing it on.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.conversation.AbstractChatbotConversation
import kotlinx.coroutines.flow.FlowCollector

class ChatbotMapCollector(private val collector: FlowCollector<AbstractChatbotConversation<*, *>>, private val vm: ChatbotViewModelImpl) : FlowCollector<Chatbot> {
    override suspend fun emit(value: Chatbot) = collector.emit(vm.getConversationFactory().createConversation(value))
}
