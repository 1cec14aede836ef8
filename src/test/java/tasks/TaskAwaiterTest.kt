/*
 * Tests a suspending await on Play services Tasks. An already finished task gives back its result,
 * exception or cancellation directly. A pending task suspends the coroutine until its
 * TaskCompletionSource sets a result, sets an exception or has its token cancelled.
 */
package tasks

import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskAwaiterTest {

    @Test
    fun finishedTaskReturnsItsResultAtOnce() = runBlocking {
        assertEquals("token", Tasks.forResult("token").await())
    }

    @Test
    fun pendingTaskResumesWhenItCompletes() = runBlocking {
        val source = TaskCompletionSource<Int>()
        // Unconfined with UNDISPATCHED runs the coroutine on this thread up to its first
        // suspension, so await is already waiting before the source completes.
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { source.task.await() }
        // Not completed proves that await suspended instead of returning early.
        assertFalse(result.isCompleted)

        source.setResult(42)

        assertEquals(42, result.await())
    }

    @Test
    fun failedTaskRethrowsItsException() = runBlocking {
        val error = IllegalStateException("sign-in failed")
        val source = TaskCompletionSource<Int>()
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            // runCatching inside the coroutine turns the failure into a value, so the Deferred
            // holds the thrown exception instead of failing.
            runCatching { source.task.await() }.exceptionOrNull()
        }
        source.setException(error)

        // assertSame requires the very exception set on the source, not a wrapper; the same holds
        // for a task created already failed.
        assertSame(error, result.await())
        assertSame(error, runCatching { Tasks.forException<Int>(error).await() }.exceptionOrNull())
    }

    @Test
    fun cancelledTaskThrowsCancellationException() = runBlocking {
        // kotlinx's CancellationException is an alias of this java.util.concurrent type on the
        // JVM.
        val finished = runCatching { Tasks.forCanceled<Int>().await() }.exceptionOrNull()
        assertTrue(finished is CancellationException)

        val cancellation = CancellationTokenSource()
        // A source built with a token moves its task to cancelled when that token is cancelled.
        val source = TaskCompletionSource<Int>(cancellation.token)
        val pending = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { source.task.await() }
        cancellation.cancel()
        // The token reports the cancel on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runCatching { pending.await() }.exceptionOrNull() is CancellationException)
    }
}
