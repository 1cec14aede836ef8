package extensions

import android.view.View
import androidx.fragment.app.Fragment
import animation.SuspendedAnimationRunner
import coroutines.flowOnScope
import kotlinx.coroutines.flow.Flow
import timer.LessonState

/** Shows the fragment's suspended-state [view] while the learning timer's [timerState] is suspended, while its view is started. */
fun Fragment.bindSuspendedAnimation(timerState: Flow<LessonState>, view: View, runner: SuspendedAnimationRunner) {
    flowOnScope { AnimatedStateCollector(timerState, view, runner, null).invoke(this) }
}
