package settings

import kotlinx.coroutines.flow.Flow

/**
 * The user's settings: flags keyed by [ChatbotMessageType], the audio mode and the institute of
 * an institutional user. They are kept on the device and on the server.
 */
interface UserSettingsRepository {

    fun observeUserSettings(): Flow<UserSettingsData>

    suspend fun getUserSettings(): UserSettingsData

    /**
     * The flag's value, or [default] while it was never set.
     */
    fun observe(key: ChatbotMessageType, default: Boolean): Flow<Boolean>

    /**
     * Saves the flags on the server and on the device; completes with one value.
     */
    fun updateSettings(values: Map<ChatbotMessageType, Boolean>): Flow<Unit>

    /**
     * Replaces the settings on the device with the server's copy.
     */
    suspend fun refreshUserSettings()

    suspend fun saveInstitute(institut: String)

    suspend fun resetSettings()
}

/**
 * The user's settings as stored.
 */
data class UserSettingsData(
    val institute: String? = null,
    val audioMode: Boolean = false,
    val flags: Map<ChatbotMessageType, Boolean> = emptyMap()
)
