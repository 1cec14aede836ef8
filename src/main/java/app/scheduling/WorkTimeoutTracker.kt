/*
 * Keeps a 90-minute timer for each token. schedule stores a runnable under the token and hands it
 * to the scheduler with that delay, and cancel removes the runnable and unschedules it. The map is
 * guarded by lock, and the scheduler calls happen outside the lock. startWork calls the launcher
 * with the token and the fixed value 3.
 */
package app.scheduling

import A2.P
import A2.Q_2
import A2.y_2
import app.dispatch.SwitchRunnable
import z2.C_2
import java.util.concurrent.TimeUnit

class WorkTimeoutTracker(
    private val runnableScheduler: C_2,
    launcher: Q_2,
) {
    private val launcher: P = launcher
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)

    private val lock = Any()
    private val tracked = mutableMapOf<y_2, Runnable>()

    /**
     * Cancelling a token that is unknown or already cancelled does nothing.
     */
    fun cancel(token: y_2) {
        val runnable = synchronized(lock) { tracked.remove(token) }
        if (runnable != null) {
            runnableScheduler.b(runnable)
        }
    }

    fun schedule(token: y_2) {
        val runnable = SwitchRunnable(1, this, token)

        synchronized(lock) { tracked.put(token, runnable) }
        runnableScheduler.a(runnable, timeoutMs)
    }

    companion object {
        @JvmStatic
        fun startWork(workTimeoutTracker: WorkTimeoutTracker, token: y_2) {
            workTimeoutTracker.launcher.c(token, 3)
        }
    }
}
