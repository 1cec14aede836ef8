// Stands in for the app's notification repository, whose only work is to ask the backend server:
// here it asks the in-process server replacement api.NotificationApi.
package notification

import api.NotificationApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NotificationRepositoryImpl(private val api: NotificationApi) : NotificationRepository {
    override fun readNotification(notificationId: Long): Flow<Unit> = flow { emit(api.readNotification(notificationId)) }
}
