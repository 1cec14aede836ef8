package offboarding

import app.base.ViewEvent
import base.BaseViewModelImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * How a failed flow is handled: [onError] gets the failure first and tells whether it is to be
 * shown to the user; shown, it offers [onRetry].
 */
class LogoutErrorHandling {
    internal var errorHandler: suspend (Throwable) -> Boolean = { true }
    internal var retry: (() -> Any?)? = null

    fun onError(handler: suspend (Throwable) -> Boolean) {
        errorHandler = handler
    }

    fun onRetry(handler: () -> Any?) {
        retry = handler
    }
}

/** [flow] with its failure logged and handed to the handling that [configure] sets up. */
fun <T> BaseViewModelImpl.handleErrorsWithRetry(flow: Flow<T>, configure: LogoutErrorHandling.() -> Unit): Flow<T> {
    val handling = LogoutErrorHandling().apply(configure)
    return flow.catch { error ->
        crashlytics.recordException(error)
        if (handling.errorHandler(error)) viewEvents().send(ViewEvent.Error(error, retry = handling.retry))
    }
}
