package base

import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What every screen's view model contract extends. */
interface BaseViewModel {

    /**
     * Runs a view model's work: each task is launched in the view model's scope; a failure goes
     * to the error handlers registered with [onError] (logged when there is none).
     */
    class ClientScope(
        private val coroutineScope: CoroutineScope,
        private val crashlytics: CrashlyticsLogger
    ) {
        private val errorHandlers = mutableListOf<Pair<String?, suspend (Throwable) -> Unit>>()
        private var group: String? = null

        fun group(name: String) {
            group = name
        }

        private var retryPredicate: ((Throwable) -> Boolean)? = null

        /** The failed flow is started again while [predicate] holds for its failure. */
        fun retryIf(predicate: (Throwable) -> Boolean) {
            retryPredicate = predicate
        }

        fun shouldRetry(error: Throwable): Boolean = retryPredicate?.invoke(error) ?: false

        fun onError(handler: suspend (Throwable) -> Unit) {
            errorHandlers += null to handler
        }

        fun onError(name: String, handler: suspend (Throwable) -> Unit) {
            errorHandlers += name to handler
        }

        fun launch(name: String, task: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch {
            try {
                task()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handle(name, e)
            }
        }

        fun launch(task: suspend CoroutineScope.() -> Unit): Job = launch("", task)

        fun launchNamed(name: String, task: suspend CoroutineScope.() -> Unit): Job = launch(name, task)

        fun launchWithErrorHandling(name: String, task: suspend CoroutineScope.() -> Unit): Job = launch(name, task)

        fun launchTracked(name: String, task: suspend CoroutineScope.() -> Unit): Job = launch(name, task)

        suspend fun handle(name: String, error: Throwable) {
            crashlytics.log(listOfNotNull(group, name.ifEmpty { null }).joinToString("/"))
            crashlytics.recordException(error)
            errorHandlers.forEach { (_, handler) -> handler(error) }
        }
    }
}
