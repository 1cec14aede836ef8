package tasks

import java.util.concurrent.Executor

/**
 * A singleton [Executor] that runs each provided [Runnable] directly on the calling thread.
 */
object DirectExecutor : Executor {
    /**
     * Executes the provided [Runnable] directly on the current thread.
     *
     * @param runnable The [Runnable] to be executed.
     */
    override fun execute(runnable: Runnable) {
        // No thread switch: exceptions from the runnable reach the caller of execute.
        runnable.run()
    }
}
