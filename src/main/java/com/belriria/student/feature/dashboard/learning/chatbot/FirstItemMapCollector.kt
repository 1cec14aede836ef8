/*
 * Forwards the showFixedAvatar flag of each list's first item; an empty list makes first() throw
 * NoSuchElementException.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

class FirstItemMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<List<ChatItem>> {
    override suspend fun emit(value: List<ChatItem>) = collector.emit(value.first().showFixedAvatar)
}
