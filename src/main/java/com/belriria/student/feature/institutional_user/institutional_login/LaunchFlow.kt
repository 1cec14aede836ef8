package com.belriria.student.feature.institutional_user.institutional_login

import app.base.ViewEvent
import base.BaseViewModelImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** How a flow's failure is handled: [errorHandler] answers whether the user still sees the error (with [onRetry]). */
class FlowErrorHandling {
    var errorHandler: suspend (Throwable) -> Boolean = { true }
    var onRetry: (() -> Unit)? = null
}

/** [flow] with its failure logged and given to the handlers [setup] sets; the flow then ends. */
fun <T> BaseViewModelImpl.launchFlow(flow: Flow<T>, setup: FlowErrorHandling.() -> Unit): Flow<T> {
    val handling = FlowErrorHandling().apply(setup)
    return flow.catch { error ->
        crashlytics.recordException(error)
        if (handling.errorHandler(error)) viewEvents().send(ViewEvent.Error(error, retry = handling.onRetry))
    }
}
