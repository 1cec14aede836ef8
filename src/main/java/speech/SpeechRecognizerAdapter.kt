package speech

import kotlinx.coroutines.flow.Flow

/** Speech to text for the answer input. */
interface SpeechRecognizerAdapter {
    val events: Flow<ChatbotEvents>
    val partialResults: Flow<String?>

    fun startListening(languageCode: String)
    fun stopListening()
    fun destroy()
}
