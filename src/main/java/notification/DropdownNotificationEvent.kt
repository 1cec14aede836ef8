/*
 * Show carries the notice to display; Hide, with no data, removes the one shown.
 */
package notification

import dropdown.DropdownNotification

sealed class DropdownNotificationEvent {
    data class Show(val notification: DropdownNotification) : DropdownNotificationEvent()
    object Hide : DropdownNotificationEvent()
}
