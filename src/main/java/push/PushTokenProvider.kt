package push

import android.content.SharedPreferences

/**
 * Keeps the push registration token that the messaging service hands to the app
 * ([onNewToken]); no messaging service runs on this machine, so until one does the token is null.
 */
class PushTokenProvider(private val preferences: SharedPreferences) {

    fun onNewToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    fun getPushToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun clearPushToken() {
        preferences.edit().remove(KEY_TOKEN).apply()
    }

    private companion object {
        const val KEY_TOKEN = "push_token"
    }
}
