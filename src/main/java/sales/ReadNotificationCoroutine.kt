/*
 * Marks one notification as read. The repository flow passes through processErrors with
 * NotificationHandler, and collect() with no action just runs the flow to completion. The nested
 * handler answers false for every error.
 */
package sales

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ReadNotificationCoroutine(private val viewModel: SalesViewModelImpl,
                                private val notificationId: Long) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel
        .processErrors(
            viewModel.notificationRepository.readNotification(notificationId),
            NotificationHandler())
        .collect()
  }

  class ReadNotificationErrorHandler : suspend (FlowCollector<*>, Throwable) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable): Boolean = false
  }
}
