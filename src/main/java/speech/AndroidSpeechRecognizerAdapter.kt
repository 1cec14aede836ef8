/*
 * Wraps Android's SpeechRecognizer as a stream of recognition events plus a separate stream of
 * partial text. The first startListening creates one recognizer, registers this object as its
 * listener and reuses it until destroy drops it. The platform callbacks then move events from
 * Listening to Processing, and then to Recognized or an error message, while partial hypotheses
 * update partialResults.
 */
package speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** [SpeechRecognizerAdapter] on Android's own SpeechRecognizer. */
class AndroidSpeechRecognizerAdapter(private val context: Context) : SpeechRecognizerAdapter, RecognitionListener {

    /**
     * Both flows are StateFlows, so an event equal to the current one, such as the same error code
     * twice in a row, does not reach collectors again.
     */
    override val events: StateFlow<ChatbotEvents> = MutableStateFlow<ChatbotEvents>(ChatbotEvents.Idle)
    override val partialResults: StateFlow<String?> = MutableStateFlow(null)

    private var recognizer: SpeechRecognizer? = null

    override fun startListening(languageCode: String) {
        val recognizer = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            recognizer = it
        }
        (partialResults as MutableStateFlow).value = null
        // Asks for free-form recognition in languageCode with partial results; the partial text
        // was cleared just before, so a new session starts blank.
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        )
    }

    override fun stopListening() {
        recognizer?.stopListening()
        // Stopped is set at once; the platform's later callbacks, onEndOfSpeech and then onResults
        // or onError, replace it.
        emit(ChatbotEvents.Stopped)
    }

    override fun destroy() {
        recognizer?.destroy()
        recognizer = null
        emit(ChatbotEvents.Idle)
    }

    private fun emit(event: ChatbotEvents) {
        (events as MutableStateFlow).value = event
    }

    private fun Bundle?.firstResult(): String? =
        this?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()

    override fun onReadyForSpeech(params: Bundle?) = emit(ChatbotEvents.Listening)
    override fun onBeginningOfSpeech() = Unit
    override fun onRmsChanged(rmsdB: Float) = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onEndOfSpeech() = emit(ChatbotEvents.Processing)
    override fun onError(error: Int) = emit(ChatbotEvents.ChatbotEventMessage(error))
    override fun onResults(results: Bundle?) {
        val text = results.firstResult()
        // A null bundle or an empty result list is reported as ERROR_NO_MATCH.
        emit(if (text != null) ChatbotEvents.Recognized(text) else ChatbotEvents.ChatbotEventMessage(SpeechRecognizer.ERROR_NO_MATCH))
    }
    override fun onPartialResults(partialResults: Bundle?) {
        // A callback without text keeps the last partial result rather than clearing it.
        partialResults.firstResult()?.let { (this.partialResults as MutableStateFlow).value = it }
    }
    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
