/*
 * A flow collector that passes on each Pair that PairFilter does not match.
 */
package app.chatbot

import kotlinx.coroutines.flow.FlowCollector
import pronunciation.PairFilter

class FilterNotFlowCollector<T>(
    val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a Pair, or this cast throws.
        if (!PairFilter.matches(value as Pair<*, *>)) {
            downstream.emit(value)
        }
    }
}
