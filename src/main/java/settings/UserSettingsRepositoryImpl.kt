/*
 * Keeps the user settings in a preferences DataStore and syncs the flags with the server through
 * UserApi, using the session token from AppSettingsRepository. Each flag is stored under flag_
 * plus its ChatbotMessageType name and is read back by walking all entries. Server calls happen
 * only while a token exists. Without one, updates are stored only on the device and a refresh does
 * nothing.
 */
package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import api.UserApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The user's settings in a preferences DataStore on the device, mirrored on the server for a
 * signed-in user (one with a session token).
 */
class UserSettingsRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
    private val userApi: UserApi,
    private val appSettingsRepository: AppSettingsRepository
) : UserSettingsRepository {

    override fun observeUserSettings(): Flow<UserSettingsData> = dataStore.data.map { it.toUserSettings() }

    override suspend fun getUserSettings(): UserSettingsData = observeUserSettings().first()

    override fun observe(key: ChatbotMessageType, default: Boolean): Flow<Boolean> =
        dataStore.data.map { it[flagKey(key)] ?: default }.distinctUntilChanged()

    /**
     * The flow is cold, so nothing is saved until it is collected. The server save runs before the
     * local edit. If the save throws, the flow fails and the device keeps its old values.
     */
    override fun updateSettings(values: Map<ChatbotMessageType, Boolean>): Flow<Unit> = flow {
        appSettingsRepository.observeSession().first()?.let { token ->
            userApi.saveSettings(token, values.mapKeys { it.key.name })
        }
        dataStore.edit { preferences -> values.forEach { (key, value) -> preferences[flagKey(key)] = value } }
        emit(Unit)
    }

    override suspend fun refreshUserSettings() {
        val token = appSettingsRepository.observeSession().first() ?: return
        val flags = userApi.getSettings(token)
        dataStore.edit { preferences ->
            ChatbotMessageType.entries.forEach { key -> preferences.remove(flagKey(key)) }
            flags.forEach { (name, value) ->
                ChatbotMessageType.entries.firstOrNull { it.name == name }?.let { preferences[flagKey(it)] = value }
            }
        }
    }

    override suspend fun saveInstitute(institut: String) {
        dataStore.edit { it[INSTITUTE] = institut }
    }

    override suspend fun resetSettings() {
        dataStore.edit { it.clear() }
    }

    /**
     * audioMode reads false when unset, and flags holds only the keys that are set.
     */
    private fun Preferences.toUserSettings() = UserSettingsData(
        institute = this[INSTITUTE],
        audioMode = this[AUDIO_MODE] ?: false,
        flags = ChatbotMessageType.entries.mapNotNull { key -> this[flagKey(key)]?.let { key to it } }.toMap()
    )

    private fun flagKey(key: ChatbotMessageType) = booleanPreferencesKey("flag_${key.name}")

    private companion object {
        val INSTITUTE = stringPreferencesKey("institute")
        val AUDIO_MODE = booleanPreferencesKey("audio_mode")
    }
}
