package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A coroutine scope that can be closed.
 */
class CloseableCoroutineScope(
    coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {

    override val coroutineContext: CoroutineContext = coroutineContext

    /**
     * Closing cancels the context given at construction; the scope holds no other state.
     */
    override fun close() {
        coroutineContext.cancel()
    }
}
