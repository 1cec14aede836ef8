package flowutils

import datetime.DateTimeProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Emits a value only after [timeoutMillis] without a newer one, so a burst gives its last value.
 * The wait runs on the coroutine clock; [dateTimeProvider] is the callers' clock, kept for
 * symmetry with [extensions.throttle].
 */
@Suppress("UNUSED_PARAMETER")
fun <T> Flow<T>.debounce(timeoutMillis: Long, dateTimeProvider: DateTimeProvider): Flow<T> = channelFlow {
    var pending: Job? = null
    collect { value ->
        pending?.cancel()
        pending = launch {
            delay(timeoutMillis)
            send(value)
        }
    }
}
