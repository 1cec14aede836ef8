package extensions

import datetime.DateTimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the first value of a burst at once and drops the values that follow it within
 * [milliSeconds], as [dateTimeProvider]'s clock tells.
 */
fun <T> Flow<T>.throttle(milliSeconds: Long, dateTimeProvider: DateTimeProvider): Flow<T> = flow {
    var lastEmittedAt: Long? = null
    collect { value ->
        val now = dateTimeProvider.now()
        val last = lastEmittedAt
        if (last == null || now - last >= milliSeconds) {
            lastEmittedAt = now
            emit(value)
        }
    }
}
