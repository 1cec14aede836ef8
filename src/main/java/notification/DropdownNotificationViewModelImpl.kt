/*
 * Keeps the shown drop-down notice as state and, for each handleNotification call, queues a
 * matching Show or Hide event for the screen to collect.
 */
package notification

import dropdown.DropdownNotification
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class DropdownNotificationViewModelImpl : DropdownNotificationViewModel {

    private val notification = MutableStateFlow<DropdownNotification>(DropdownNotification.None)
    /**
     * Unbounded, so trySend never drops an event for lack of room, and events sent before anyone
     * collects wait here.
     */
    private val events = Channel<DropdownNotificationEvent>(Channel.UNLIMITED)

    override fun getDropdownNotification(): StateFlow<DropdownNotification> = notification.asStateFlow()

    /** Shows [notification]; None hides the one shown. */
    override fun handleNotification(notification: DropdownNotification) {
        // The state changes before the event is queued, so a collector reacting to the event
        // already reads the new notice.
        this.notification.value = notification
        events.trySend(
            if (notification is DropdownNotification.None) DropdownNotificationEvent.Hide
            else DropdownNotificationEvent.Show(notification)
        )
    }

    override fun getDropdownNotifications(): Flow<DropdownNotificationEvent> = events.receiveAsFlow()
}
