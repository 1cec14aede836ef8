/*
 * Wraps a flow so that empty chat item lists are removed, by collecting the source through
 * NonEmptyFilterCollector on every collection.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

class NonEmptyFilterFlow(private val source: Flow<List<ChatItem>>) : Flow<List<ChatItem>> {
    override suspend fun collect(collector: FlowCollector<List<ChatItem>>) {
        source.collect(NonEmptyFilterCollector(collector))
    }
}
