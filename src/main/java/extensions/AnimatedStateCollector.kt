package extensions

import android.view.View
import animation.SuspendedAnimationRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import timer.LessonState

/**
 * Collects the learning timer's state and shows the screen's suspended-state [view] while the
 * timer is suspended (today's learning time is used up), hiding it otherwise.
 */
class AnimatedStateCollector(
    private val timerState: Flow<LessonState>,
    private val view: View,
    private val runner: SuspendedAnimationRunner,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        timerState.collect { runner.run(view, it == LessonState.SUSPENDED) }
    }
}
