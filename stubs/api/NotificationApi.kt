// Stands in for the notification part of the app's backend server (the user's in-app
// notifications and their read state), in process, over the records of notifications.json
// shipped beside this file.
package api

import com.google.gson.Gson
import java.io.InputStreamReader

class NotificationApi(data: NotificationData = load()) {

    class NotificationRecord(val id: Long, var read: Boolean)

    class NotificationData(val notifications: List<NotificationRecord>)

    class ApiException(message: String) : RuntimeException(message)

    private val notifications = data.notifications

    /** Marks the notification read; an unknown id is refused. */
    fun readNotification(id: Long) {
        val notification = notifications.firstOrNull { it.id == id } ?: throw ApiException("Unknown notification $id")
        notification.read = true
    }

    fun isRead(id: Long): Boolean = notifications.first { it.id == id }.read

    companion object {
        fun load(): NotificationData {
            val stream = NotificationApi::class.java.getResourceAsStream("/api/notifications.json")
                ?: throw IllegalStateException("api/notifications.json is missing from the class path")
            return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson(it, NotificationData::class.java) }
        }
    }
}
