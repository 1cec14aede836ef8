/*
 * A flow collector that passes on only values that are ChatbotEvents.ChatbotEventMessage and drops
 * all others.
 */
package app.chatbot

import speech.ChatbotEvents
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlowCollector<T>(
    val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ChatbotEvents.ChatbotEventMessage) {
            downstream.emit(value)
        }
    }
}
