package notification

import kotlinx.coroutines.flow.Flow

/** The user's in-app notifications, as the server keeps them. */
interface NotificationRepository {
    fun readNotification(notificationId: Long): Flow<Unit>
}
