/*
 * Maps a flow of chat item lists to a flow of booleans by collecting the source through
 * FirstItemMapCollector on each collection.
 */
package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chatbot.ChatItem

class FirstItemMapFlow(private val source: Flow<List<ChatItem>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FirstItemMapCollector(collector))
    }
}
