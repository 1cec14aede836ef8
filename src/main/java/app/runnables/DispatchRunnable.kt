/*
 * Runnable whose kind chooses the work. Kind 0 forwards to a static helper. Kind 1 plays a chatbot
 * layout animation. Any other kind runs a closeable action and completes a completer with its
 * outcome, unless a shared flag marks it cancelled.
 */
package app.runnables

import H5.j_2
import H5.`k_2$a`
import J2.A_2
import android.widget.FrameLayout
import app.animation.AnimationRequest
import app.chatbot.ChatState
import app.chatbotscreen.ChatbotScreenAction
import app.layouts.LayoutAction
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import java.util.concurrent.atomic.AtomicBoolean

class DispatchRunnable(val owner: Any?, val argument: Any?, val callback: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 ->
                j_2.f(owner as j_2, argument as Runnable, callback as `k_2$a`)
            1 -> {
                val layout = argument as FrameLayout
                (owner as ChatbotFragment).animationRunner.play(
                    layout,
                    AnimationRequest(
                        LayoutAction(layout, 3),
                        ChatbotScreenAction(owner, (callback as ChatState), 1),
                        4
                    )
                )
            }
            else -> {
                val mFuture = owner as AtomicBoolean
                val cause = argument as w.b_2.a_2<Any?>
                val closeable = callback as A_2
                // Completes the future with the action's outcome unless it was cancelled
                if (!mFuture.get()) {
                    try {
                        closeable.invoke()
                        // On success the completer is completed with a null value.
                        cause.c(
                            null
                        )
                    } catch (e: Throwable) {
                        // Any Throwable from the action fails the completer instead of escaping to
                        // the executor's thread.
                        cause.e(e)
                    }
                }
            }
        }
    }
}
