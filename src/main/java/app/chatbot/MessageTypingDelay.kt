/*
 * Suspends the calling coroutine for the given message's delay; the flow collector passed in is
 * never used.
 */
package app.chatbot

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class MessageTypingDelay(private val typingDuration: ChatbotMessage): suspend (FlowCollector<*>)->Unit{
    override suspend operator fun invoke(fc: FlowCollector<*>) {
        delay(typingDuration.delay)
    }
}
