/*
 * Wraps a downstream collector and forwards only non-empty lists; empty emissions are dropped
 * silently.
 */
package sollaro

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilterCollector<T>(private val downstream: FlowCollector<List<T>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
