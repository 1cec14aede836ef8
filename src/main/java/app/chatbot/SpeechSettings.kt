package app.chatbot

import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The speech settings of the chat: the language spoken (and listened to), whether text to speech
 * is on, and how long voice input waits in silence (ms).
 */
class SpeechSettings {
    data class Settings(val targetLanguage: TargetLanguage, val isTextToSpeechEnabled: Boolean, val silenceTimeout: Int)

    private val _settings = MutableStateFlow<Settings?>(null)
    val settings: StateFlow<Settings?> = _settings.asStateFlow()

    fun applySettings(targetLanguage: TargetLanguage, isTextToSpeechEnabled: Boolean, silenceTimeout: Int) {
        _settings.value = Settings(targetLanguage, isTextToSpeechEnabled, silenceTimeout)
    }
}
