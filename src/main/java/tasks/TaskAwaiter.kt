package tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task completes and returns its result; rethrows the task's exception
 * and throws [CancellationException] when the task was cancelled.
 */
internal suspend fun <T> Task<T>.await(): T? {
    // A finished task returns at once without a listener, checking exception before cancellation.
    if (isComplete) {
        val exception = this.exception
        if (exception != null) {
            throw exception
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }
    return suspendCancellableCoroutine {
        // DirectExecutor resumes the coroutine on the task's completing thread.
        addOnCompleteListener(DirectExecutor, TaskCompletionListener(it))
    }
}
