package timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The learning timer that the learning screens show and delegate to: the learning time left
 * today, counted down while a screen runs it.
 */
interface LearningTimer {
    /** The time left, as it changes. */
    val timerState: Flow<LessonLevel>
    /** SHOW while the timer counts down, HIDE once it stopped, UNINITIALIZED before it first ran. */
    val timerStatus: StateFlow<TimerState>
    /** Counts the time down while collected; completes when the time is used up. */
    fun start(): Flow<LessonLevel>
    /** The time left, as it changes (the same values as [timerState]). */
    val timerFlow: Flow<LessonLevel>
    val timerStatusFlow: StateFlow<LessonState>
    /** Emits the time left at the moment it runs out. */
    val timerEvents: Flow<LessonLevel>
    /** The full daily time the timer starts from. */
    val timerReset: StateFlow<LessonLevel>
    /** Stops counting the learning time (a leave-lesson dialog is open over the timer). */
    suspend fun pause()
}
