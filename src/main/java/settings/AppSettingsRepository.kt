package settings

import app.user.repository.AppSettings
import com.belriria.student.model.ui.settings.UiMode
import audio.AudioSettings
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.flow.Flow

/**
 * The app's own settings on the device: the session tokens and the switches of the settings
 * screen.
 */
interface AppSettingsRepository {

    fun observeAppSettings(): Flow<AppSettings>

    suspend fun updateAppSettings(transform: (AppSettings) -> AppSettings)

    /**
     * Saves the session token; the one it replaces becomes the last session.
     */
    suspend fun saveToken(token: String?)

    suspend fun savePushToken(token: String?)

    /**
     * The current session's token; null when signed out.
     */
    fun observeSession(): Flow<String?>

    /**
     * The token of the session before the current one.
     */
    fun observeLastSession(): Flow<String?>

    suspend fun clearAppSettings()

    val silentModeFlow: Flow<Boolean>

    val hapticFeedbackFlow: Flow<Boolean>

    suspend fun setSilentModeEnabled(enabled: Boolean)

    suspend fun setHapticFeedbackEnabled(enabled: Boolean)

    fun audioRepeatEnabled(): Flow<Boolean>

    suspend fun setLearnScreenVisited()

    /** The day/night look the user chose (following the system until chosen). */
    val uiMode: Flow<UiMode>

    suspend fun setUiMode(uiMode: UiMode)
    /**
     * The chatbot's speech speed chosen for conversations in [targetLanguage]; DEFAULT until one is
     * saved. Special courses offer no DEFAULT, so there it reads as NORMAL.
     */
    fun getConversationSpeedMode(targetLanguage: TargetLanguage): Flow<AudioSettings.SpeedMode>

    suspend fun saveConversationSpeedMode(mode: AudioSettings.SpeedMode)
}
