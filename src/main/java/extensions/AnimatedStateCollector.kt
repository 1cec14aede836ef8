package extensions

import android.view.View
import animation.SuspendedAnimationRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

/** Collects whether a screen is suspended and shows or hides its suspended-state [view] to match. */
class AnimatedStateCollector(
    private val isSuspended: Flow<Boolean>,
    private val view: View,
    private val runner: SuspendedAnimationRunner,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        isSuspended.collect { runner.run(view, it) }
    }
}
