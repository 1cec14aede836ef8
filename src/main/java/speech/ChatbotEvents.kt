package speech

/** What the speech recognizer reports, in order: listening, stopped, processing, recognized. */
sealed class ChatbotEvents {
    object Idle : ChatbotEvents()
    object Listening : ChatbotEvents()
    object Stopped : ChatbotEvents()
    object Processing : ChatbotEvents()
    data class Recognized(val text: String) : ChatbotEvents()
    /** The recognizer ended without a result; [code] is SpeechRecognizer's error code. */
    data class ChatbotEventMessage(val code: Int) : ChatbotEvents()
}
