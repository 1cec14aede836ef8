/*
 * Reacts to any error by emitting UiStateError(0) to the collector and returning true.
 */
package exercise.common

import app.result.ResultState
import kotlinx.coroutines.flow.FlowCollector

class ErrorEvaluationEmitter {

    suspend operator fun invoke(collector: FlowCollector<ResultState<*>>, error: Throwable): Boolean {
        collector.emit(ResultState.UiStateError(0))
        return true
    }

}
