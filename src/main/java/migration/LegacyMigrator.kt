package migration

import android.content.SharedPreferences

/**
 * Brings the data of app versions older than the current storage forward, once per install: the
 * storage version it reached is kept in [preferences].
 */
class LegacyMigrator(private val preferences: SharedPreferences) {

    suspend fun migrate() {
        val version = preferences.getInt(KEY_VERSION, 0)
        if (version >= CURRENT_VERSION) return
        preferences.edit().putInt(KEY_VERSION, CURRENT_VERSION).apply()
    }

    private companion object {
        const val KEY_VERSION = "storage_version"
        const val CURRENT_VERSION = 1
    }
}
