package timer

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Counts down in whole seconds. */
interface Ticker {
    /** Emits [seconds], then each second one less, down to 0. */
    fun countDown(seconds: Int): Flow<Int>
}

class SecondTicker : Ticker {
    override fun countDown(seconds: Int): Flow<Int> = flow {
        for (left in seconds downTo 0) {
            emit(left)
            if (left > 0) delay(1_000)
        }
    }
}
