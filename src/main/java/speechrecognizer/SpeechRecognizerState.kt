package speechrecognizer

/** The state of a push-to-talk recognition: armed (Listening), recognising, a result or an error. */
sealed class SpeechRecognizerState {
    object Idle : SpeechRecognizerState()
    object Listening : SpeechRecognizerState()
    object Recognizing : SpeechRecognizerState()
    data class Speech(val result: String) : SpeechRecognizerState()
    /** [code] is SpeechRecognizer's error code. */
    data class Error(val code: Int) : SpeechRecognizerState()
}
