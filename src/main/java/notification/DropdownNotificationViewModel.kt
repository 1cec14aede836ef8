package notification

import dropdown.DropdownNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The drop-down notice of a screen: the one shown, and the show / hide events. */
interface DropdownNotificationViewModel {
    fun getDropdownNotification(): StateFlow<DropdownNotification>
    fun handleNotification(notification: DropdownNotification)
    fun getDropdownNotifications(): Flow<DropdownNotificationEvent>
}
