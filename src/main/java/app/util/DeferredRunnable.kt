/*
 * Uses the same tagged dispatch with a single slot: kind picks the branch and target is cast to
 * whatever that branch needs, so a mismatched pair fails with ClassCastException when run. Any
 * kind outside 0 to 3 casts target to a_2 and calls d.
 */
package app.util

import android.view.View

import androidx.fragment.app.D_2

import com.google.android.material.search.e_2
import com.google.android.material.search.i_2
import com.google.firebase.installations.a_2

import delay.DelayedCall

import java.util.ArrayList

/**
 * Runs one of several deferred actions, selected by [kind], on [target].
 */
class DeferredRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> TaskScheduler.ScheduledTask.runTask(this.target as TaskScheduler.ScheduledTask)
            1 -> (this.target as DelayedCall.Action).perform()
            2 -> D_2.c(View.INVISIBLE, this.target as ArrayList<*>)
            3 -> {
                // The object returned by l(true) gets an e_2 listener built around the same target
                // before it is started.
                val animatorSet = (this.target as i_2).l(true)
                animatorSet.addListener(e_2(this.target as i_2))
                animatorSet.start()
            }
            else -> (this.target as a_2).d()
        }
    }
}
