/*
 * Keeps the app settings in one preferences DataStore. Reads map the whole Preferences into an
 * AppSettings and fill each unset flag from AppSettings's defaults. Every write to those fields
 * goes through updateAppSettings, which reads, transforms and writes back all fields inside one
 * edit. The UI mode and the conversation speed mode live under their own keys outside AppSettings
 * and are written directly. Most observers drop repeats with distinctUntilChanged.
 * observeAppSettings and uiMode do not, so they emit on any change to the store.
 */
package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.user.repository.AppSettings
import com.belriria.student.model.ui.settings.UiMode
import audio.AudioSettings
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The app's settings in a preferences DataStore on the device.
 */
class AppSettingsRepositoryImpl(private val dataStore: DataStore<Preferences>) : AppSettingsRepository {

    override fun observeAppSettings(): Flow<AppSettings> = dataStore.data.map { it.toAppSettings() }

    override suspend fun updateAppSettings(transform: (AppSettings) -> AppSettings) {
        // The transform runs inside edit on the stored values. Concurrent updates are therefore
        // applied one after another, instead of one overwriting what the other read.
        dataStore.edit { preferences ->
            val settings = transform(preferences.toAppSettings())
            // putNullable removes the key for a null token, so a cleared token reads back as null.
            preferences.putNullable(TOKEN, settings.token)
            preferences.putNullable(LAST_TOKEN, settings.lastToken)
            preferences.putNullable(PUSH_TOKEN, settings.pushToken)
            // Every flag is written back, so a flag that was unset gets its default value stored
            // after any update.
            preferences[IS_ACTIVE] = settings.isActive
            preferences[SILENT_MODE] = settings.isSilentModeEnabled
            preferences[HAPTIC_FEEDBACK] = settings.isHapticFeedbackEnabled
            preferences[AUDIO_REPEAT] = settings.isAudioRepeatEnabled
            preferences[LEARN_SCREEN_VISITED] = settings.isLearnScreenVisited
        }
    }

    override suspend fun saveToken(token: String?) {
        // Saving the same token changes nothing. Otherwise the old token becomes lastToken, and
        // when there was none the previous lastToken is kept. For example, saving A, then null,
        // then B leaves token B and lastToken A.
        updateAppSettings { settings ->
            if (settings.token == token) settings else settings.copy(token = token, lastToken = settings.token ?: settings.lastToken)
        }
    }

    override suspend fun savePushToken(token: String?) {
        updateAppSettings { it.copy(pushToken = token) }
    }

    override fun observeSession(): Flow<String?> = observeAppSettings().map { it.token }.distinctUntilChanged()

    override fun observeLastSession(): Flow<String?> = observeAppSettings().map { it.lastToken }.distinctUntilChanged()

    /**
     * Clears every key in this store, including the UI mode and the conversation speed mode that
     * sit outside AppSettings.
     */
    override suspend fun clearAppSettings() {
        dataStore.edit { it.clear() }
    }

    /**
     * A getter, so each read builds a new flow over the store.
     */
    override val silentModeFlow: Flow<Boolean>
        get() = observeAppSettings().map { it.isSilentModeEnabled }.distinctUntilChanged()

    override val hapticFeedbackFlow: Flow<Boolean>
        get() = observeAppSettings().map { it.isHapticFeedbackEnabled }.distinctUntilChanged()

    override suspend fun setSilentModeEnabled(enabled: Boolean) {
        updateAppSettings { it.copy(isSilentModeEnabled = enabled) }
    }

    override suspend fun setHapticFeedbackEnabled(enabled: Boolean) {
        updateAppSettings { it.copy(isHapticFeedbackEnabled = enabled) }
    }

    override fun audioRepeatEnabled(): Flow<Boolean> = observeAppSettings().map { it.isAudioRepeatEnabled }.distinctUntilChanged()

    override suspend fun setLearnScreenVisited() {
        updateAppSettings { it.copy(isLearnScreenVisited = true) }
    }

    /**
     * One key serves every target language; targetLanguage only decides whether DEFAULT is read as
     * NORMAL.
     */
    override fun getConversationSpeedMode(targetLanguage: TargetLanguage): Flow<AudioSettings.SpeedMode> =
        dataStore.data.map { preferences ->
            val stored = preferences[CONVERSATION_SPEED_MODE]?.let { name -> AudioSettings.SpeedMode.entries.firstOrNull { it.name == name } }
                ?: AudioSettings.SpeedMode.DEFAULT
            // A missing or unknown stored name first falls back to DEFAULT. For a special course
            // it then becomes NORMAL, so a saved DEFAULT also reads as NORMAL there.
            if (stored == AudioSettings.SpeedMode.DEFAULT && targetLanguage.isSpecialCourse) AudioSettings.SpeedMode.NORMAL else stored
        }.distinctUntilChanged()

    override suspend fun saveConversationSpeedMode(mode: AudioSettings.SpeedMode) {
        dataStore.edit { it[CONVERSATION_SPEED_MODE] = mode.name }
    }

    private fun Preferences.toAppSettings(): AppSettings {
        // Token keys read as null when absent. Each missing boolean takes its value from a freshly
        // built AppSettings.
        val defaults = AppSettings()
        return AppSettings(
            token = this[TOKEN],
            lastToken = this[LAST_TOKEN],
            pushToken = this[PUSH_TOKEN],
            isActive = this[IS_ACTIVE] ?: defaults.isActive,
            isSilentModeEnabled = this[SILENT_MODE] ?: defaults.isSilentModeEnabled,
            isHapticFeedbackEnabled = this[HAPTIC_FEEDBACK] ?: defaults.isHapticFeedbackEnabled,
            isAudioRepeatEnabled = this[AUDIO_REPEAT] ?: defaults.isAudioRepeatEnabled,
            isLearnScreenVisited = this[LEARN_SCREEN_VISITED] ?: defaults.isLearnScreenVisited
        )
    }

    // dashboard: the day/night look, kept apart from AppSettings
    override val uiMode: Flow<UiMode>
        get() = dataStore.data.map { preferences -> preferences[UI_MODE]?.let(UiMode::valueOf) ?: UiMode.FOLLOW_SYSTEM_DEFAULT }

    /**
     * Stores the enum name, which uiMode reads back through UiMode.valueOf.
     */
    override suspend fun setUiMode(uiMode: UiMode) {
        dataStore.edit { it[UI_MODE] = uiMode.name }
    }

    private fun androidx.datastore.preferences.core.MutablePreferences.putNullable(key: Preferences.Key<String>, value: String?) {
        if (value == null) remove(key) else this[key] = value
    }

    /**
     * These names are the keys in the stored file. Renaming one leaves the value already stored
     * under the old name unread.
     */
    private companion object {
        val TOKEN = stringPreferencesKey("token")
        val LAST_TOKEN = stringPreferencesKey("last_token")
        val PUSH_TOKEN = stringPreferencesKey("push_token")
        val IS_ACTIVE = booleanPreferencesKey("is_active")
        val SILENT_MODE = booleanPreferencesKey("silent_mode")
        val HAPTIC_FEEDBACK = booleanPreferencesKey("haptic_feedback")
        val AUDIO_REPEAT = booleanPreferencesKey("audio_repeat")
        val LEARN_SCREEN_VISITED = booleanPreferencesKey("learn_screen_visited")
        val UI_MODE = stringPreferencesKey("ui_mode")
        val CONVERSATION_SPEED_MODE = stringPreferencesKey("conversation_speed_mode")
    }
}
