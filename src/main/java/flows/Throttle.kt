package flows

import datetime.DateTimeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes a value on only when at least [milliSeconds] have passed (by [dateTimeProvider]) since the
 * last value passed on; values coming sooner are dropped.
 */
fun <T> Flow<T>.throttle(milliSeconds: Long, dateTimeProvider: DateTimeProvider): Flow<T> = flow {
    var lastEmission: Long? = null
    collect { value ->
        val now = dateTimeProvider.now()
        val last = lastEmission
        if (last == null || now - last >= milliSeconds) {
            lastEmission = now
            emit(value)
        }
    }
}
