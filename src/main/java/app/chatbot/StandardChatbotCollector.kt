/*
 * Wraps a FlowCollector and passes on only values that are StandardChatbot instances; all other
 * values are dropped without error.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import kotlinx.coroutines.flow.FlowCollector

internal class StandardChatbotCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is StandardChatbot)
            collector.emit(value)
    }
}
