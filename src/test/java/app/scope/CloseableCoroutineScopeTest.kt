/*
 * Checks that closing a CloseableCoroutineScope cancels its children. Both coroutines run on
 * Dispatchers.Unconfined, so each starts at once and suspends in awaitCancellation before close is
 * called. After close, both jobs report isCancelled.
 */
package app.scope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloseableCoroutineScopeTest {

    @Test
    fun closeCancelsEveryCoroutineLaunchedInTheScope() {
        val scope = CloseableCoroutineScope(Job() + Dispatchers.Unconfined)
        val first = scope.launch { kotlinx.coroutines.awaitCancellation() }
        val second = scope.launch { kotlinx.coroutines.awaitCancellation() }

        scope.close()

        assertTrue(first.isCancelled && second.isCancelled)
    }
}
