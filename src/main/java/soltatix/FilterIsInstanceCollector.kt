/*
 * Forwards only Close actions to the wrapped collector and silently drops every other
 * SoltaTixAction.
 */
package soltatix

import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector(
    private val delegate: FlowCollector<SoltaTixAction.Close>
) : FlowCollector<SoltaTixAction> {

    override suspend fun emit(value: SoltaTixAction) {
        if (value is SoltaTixAction.Close) {
            delegate.emit(value)
        }
    }
}
