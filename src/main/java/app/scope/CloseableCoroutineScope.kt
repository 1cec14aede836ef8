package app.scope

import kotlin.coroutines.CoroutineContext
import zd.D_2
import zd.l_2

/**
 * A coroutine scope that can be closed.
 */
class CloseableCoroutineScope(
    coroutineContext: CoroutineContext,
) : AutoCloseable, D_2 {

    private val coroutineContext: CoroutineContext = coroutineContext

    override fun M(): CoroutineContext = coroutineContext

    /**
     * Closing passes the context given at construction to l_2.b; the scope holds no other state.
     */
    override fun close() {
        l_2.b(coroutineContext)
    }
}
