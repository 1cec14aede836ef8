package timer

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * The app's learning timer (see [LearningTimer]): it counts [dailySeconds] down one second at a
 * time while a screen collects [start], and is suspended once nothing is left.
 */
class LearningTimerImpl(private val dailySeconds: Long = DAILY_LEARNING_SECONDS) : LearningTimer {

    private val remaining = MutableStateFlow(LessonLevel(dailySeconds))
    private val status = MutableStateFlow(if (dailySeconds > 0) LessonState.IDLE else LessonState.SUSPENDED)
    private val shown = MutableStateFlow(TimerState.UNINITIALIZED)

    override val timerState: Flow<LessonLevel> get() = remaining
    override val timerFlow: Flow<LessonLevel> get() = remaining
    override val timerStatus: StateFlow<TimerState> = shown.asStateFlow()
    override val timerStatusFlow: StateFlow<LessonState> = status.asStateFlow()
    override val timerEvents: Flow<LessonLevel> get() = remaining.filter { it.remainingSeconds == 0L }
    override val timerReset: StateFlow<LessonLevel> = MutableStateFlow(LessonLevel(dailySeconds)).asStateFlow()

    override fun start(): Flow<LessonLevel> = flow {
        if (status.value == LessonState.SUSPENDED) return@flow
        status.value = LessonState.RUNNING
        shown.value = TimerState.SHOW
        while (remaining.value.remainingSeconds > 0 && status.value == LessonState.RUNNING) {
            emit(remaining.value)
            delay(1_000)
            remaining.value = LessonLevel(remaining.value.remainingSeconds - 1)
        }
        if (remaining.value.remainingSeconds == 0L) status.value = LessonState.SUSPENDED
        emit(remaining.value)
    }.onCompletion {
        // Stopped with time left (the screen went away): the timer waits for the next start.
        if (status.value == LessonState.RUNNING) status.value = LessonState.IDLE
        shown.value = TimerState.HIDE
    }

    /** Stops the countdown where it is (a leave-lesson dialog is open over the timer); the next start goes on from there. */
    override suspend fun pause() {
        if (status.value == LessonState.RUNNING) status.value = LessonState.IDLE
    }

    companion object {
        /** The learning time a free user has each day. */
        const val DAILY_LEARNING_SECONDS = 15 * 60L
    }
}
