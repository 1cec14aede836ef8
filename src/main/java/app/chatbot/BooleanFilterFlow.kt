/*
 * Any emission not equal to true, including false and null, never reaches the downstream
 * collector.
 */
package app.chatbot

import kotlinx.coroutines.flow.FlowCollector

// Forwards only true values downstream
class BooleanFilterFlow<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == true) {
            downstream.emit(value)
        }
    }
}
