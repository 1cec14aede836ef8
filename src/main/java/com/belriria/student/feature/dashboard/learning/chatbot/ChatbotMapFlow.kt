/*
 * Maps a Chatbot flow to a conversation flow: each collection collects the source through
 * ChatbotMapCollector, so every emitted chatbot is converted only when it arrives.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.conversation.AbstractChatbotConversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatbotMapFlow(private val source: Flow<Chatbot>, private val vm: ChatbotViewModelImpl) : Flow<AbstractChatbotConversation<*, *>> {
    override suspend fun collect(collector: FlowCollector<AbstractChatbotConversation<*, *>>) {
        source.collect(ChatbotMapCollector(collector, vm))
    }
}
