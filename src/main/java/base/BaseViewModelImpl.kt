package base

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.ViewEvent
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

/** The androidx view model every screen's view model extends. */
abstract class BaseViewModelImpl(
    val crashlytics: CrashlyticsLogger,
    val userRepository: UserRepository
) : ViewModel(), BaseViewModel {

    /** State flows stay active while the screen collects, and 5 s longer (configuration changes). */
    val sharingStarted: SharingStarted = SharingStarted.WhileSubscribed(5_000)
    val subscriptionPolicy: SharingStarted get() = sharingStarted

    // dashboard: the same policy under the name the profile uses
    val defaultStateFlowStarting: SharingStarted get() = sharingStarted

    fun defaultSharingStarted(): SharingStarted = sharingStarted

    private val viewEvents: ActionChannel<ViewEvent> = ActionChannelFactory.create(this)

    /** Events every screen handles the same way (back, errors). */
    fun viewEvents(): ActionChannel<ViewEvent> = viewEvents

    /**
     * [flow] with its failure logged and shown to the user as an error they can [retry]; the
     * failure still ends the flow, for the caller to handle.
     */
    fun <T> handleErrors(flow: Flow<T>, retry: () -> Any?): Flow<T> =
        flow.catch { error ->
            crashlytics.recordException(error)
            viewEvents.send(ViewEvent.Error(error, retry = retry))
            throw error
        }

    /**
     * [flow] with its failure handled: [errorHandler] sets up a [BaseViewModel.ClientScope]; the
     * flow is started again while its retry condition holds, else its error handlers get the
     * failure.
     */
    fun <T> withErrorHandling(flow: Flow<T>, errorHandler: (BaseViewModel.ClientScope) -> Unit): Flow<T> {
        val scope = BaseViewModel.ClientScope(viewModelScope, crashlytics).also(errorHandler)
        return flow
            .retryWhen { error, _ -> scope.shouldRetry(error) }
            .catch { error -> scope.handle("", error) }
    }

    // Practice: error handling of the repositories' flows
    /** This flow with a failure logged and handed to the handler that [onError] gives. */
    fun <T> Flow<T>.handleResult(onError: () -> (Throwable) -> Any?): Flow<T> = catch { error ->
        crashlytics.recordException(error)
        onError()(error)
    }

    /** This flow with a failure logged and handed to [onError]. */
    fun <T> Flow<T>.handleErrors(onError: suspend (Throwable) -> Any?): Flow<T> = catch { error ->
        crashlytics.recordException(error)
        onError(error)
    }
}
