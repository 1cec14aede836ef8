/*
 * Names the two preferences files and builds a DataStore for a given name. The file sits in the
 * app's datastore directory.
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * The preferences files the settings repositories keep on the device.
 */
object SettingsDataStores {
    const val APP_SETTINGS = "app_settings"
    const val USER_SETTINGS = "user_settings"

    /**
     * Each call makes a new DataStore. DataStore allows only one active instance per file, so
     * create each name once and share it.
     */
    @JvmStatic
    fun create(context: Context, name: String): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile(name) })
}
