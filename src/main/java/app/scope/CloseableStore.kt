/*
 * Holds closeables keyed by string and closes all of them when cleared. After clear, any closeable
 * that is offered is closed at once instead of being stored. Map access is synchronized on lock,
 * and isCleared is volatile so the checks made outside the lock see a clear done by another
 * thread. Replacing a key closes the closeable it displaced.
 */
package app.scope

import A.f_2

/**
 * A store of closeables that closes them once it is cleared.
 */
class CloseableStore {

    @Volatile
    private var isCleared: Boolean = false
    private val lock: LockObject = LockObject()
    private val keyToCloseables: MutableMap<String, AutoCloseable> =
        mutableMapOf<String, AutoCloseable>()
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf<AutoCloseable>()

    fun setCloseable(key: String, closeable: AutoCloseable) {
        if (isCleared) {
            // Closes the new closeable immediately, because a cleared store will not close it
            // later.
            closeQuietly(closeable)
            return
        }

        val oldCloseable: AutoCloseable?
        synchronized(lock) {
            oldCloseable = keyToCloseables.put(key, closeable)
        }

        // Closes the displaced closeable outside the lock. It is null when the key was new, and
        // closeQuietly ignores null.
        closeQuietly(oldCloseable)
    }

    fun clear() {
        if (isCleared) {
            return
        }

        // Set before anything is closed, so setCloseable calls that check afterwards close their
        // argument directly.
        isCleared = true
        synchronized(lock) {
            for (closeable in keyToCloseables.values) {
                closeQuietly(closeable)
            }
            for (closeable in closeables) {
                closeQuietly(closeable)
            }
            closeables.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        val closeable: AutoCloseable?
        synchronized(lock) { closeable = keyToCloseables[key] }
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return closeable as T?
    }

    companion object {

        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.let { f_2.g(it) }
            } catch (e: Exception) {
                // Any exception from closing is rethrown wrapped in a RuntimeException, so it
                // propagates out of clear or setCloseable.
                throw RuntimeException(e)
            }
        }
    }
}
