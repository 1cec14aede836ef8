/*
 * Passes each chat item list downstream unchanged and drops empty lists, so downstream collectors
 * never receive them.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

class NonEmptyFilterCollector(private val collector: FlowCollector<List<ChatItem>>) : FlowCollector<List<ChatItem>> {
    override suspend fun emit(value: List<ChatItem>) {
        if (value.isNotEmpty()) collector.emit(value)
    }
}
