/*
 * Accepts values of any type but passes on only ChatbotUpdate instances, dropping everything else,
 * null included.
 */
package app.chatbot

import kotlinx.coroutines.flow.FlowCollector

// Forwards only ChatbotUpdate values downstream
class TypeFilterFlow<T>(
    private val downstream: FlowCollector<ChatbotUpdate>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ChatbotUpdate) {
            downstream.emit(value)
        }
    }
}
