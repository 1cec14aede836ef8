/*
 * Bridges callback-style completers to an executor. b queues an action and completes the completer
 * from the executor thread, skipping the action if the future is cancelled first. i forwards the
 * argument, as an Iterable, to the target.
 */
package app.interop

import H4.o_2
import J2.A_2
import app.runnables.DispatchRunnable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import z2.i_2

class ForegroundAsyncResolver(val target: Any?, val argument: Any?) :
    J4.a_2.a_3<Any?>, w.b_2.c_2<Any?> {
    override fun i(): Any? {
        o_2.e(target as o_2, argument as Iterable<*>)
        return null
    }

    override fun b(completer: w.b_2.a_2<Any?>): Any {
        val executor = target as Executor
        val action = argument as A_2
        // This flag is shared between the cancellation listener below and the queued
        // DispatchRunnable, which reads it before running the action.
        val mFuture = AtomicBoolean(false)
        // Marks the work as cancelled so the queued action is skipped
        completer.a(Runnable { mFuture.set(true) }, i_2.INSTANCE)
        // Kind 2 makes DispatchRunnable run the action and complete the completer.
        executor.execute(DispatchRunnable(mFuture, completer, action, 2))
        // Returned as the future's label.
        return "setForegroundAsync"
    }
}
