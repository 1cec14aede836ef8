/*
 * Drives push-to-talk recognition through one state flow. setSrMode stores the mode and arms the
 * recognizer as Listening. A PRESS gesture lazily creates Android's SpeechRecognizer, with this
 * object as its listener, and starts a free-form recording. RELEASE stops the recording and shows
 * Recognizing until onResults or onError replaces it with Speech or Error. cancel and destroy both
 * return to Idle, and destroy also drops the recognizer, so the next press builds a new one.
 */
package speechrecognizer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.belriria.student.feature.speech_recognition.SrMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pronunciation.TouchGesture

/**
 * [SpeechRecognizerAdapter] on Android's own SpeechRecognizer: setting a mode arms it (Listening),
 * pressing the record button starts a recording and releasing it ends the recording.
 */
class PushToTalkSpeechRecognizer(private val context: Context) : SpeechRecognizerAdapter, RecognitionListener {

    /**
     * A StateFlow keeps only distinct values, so collectors see the same Error code reported twice
     * in a row only once.
     */
    private val state = MutableStateFlow<SpeechRecognizerState>(SpeechRecognizerState.Idle)
    private var recognizer: SpeechRecognizer? = null
    var srMode: SrMode = SrMode.DEFAULT
        private set

    override fun state(): StateFlow<SpeechRecognizerState> = state

    override fun setSrMode(srMode: SrMode) {
        this.srMode = srMode
        state.value = SpeechRecognizerState.Listening
    }

    override fun start(gesture: TouchGesture) {
        when (gesture) {
            // Unlike the adapter in the speech package, this intent names no language and asks for
            // no partial results.
            TouchGesture.PRESS -> recognizer().startListening(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            )
            TouchGesture.RELEASE -> {
                // A release with no earlier press finds no recognizer, yet the state still becomes
                // Recognizing.
                recognizer?.stopListening()
                state.value = SpeechRecognizerState.Recognizing
            }
            TouchGesture.NONE -> Unit
        }
    }

    override fun cancel() {
        recognizer?.cancel()
        state.value = SpeechRecognizerState.Idle
    }

    override fun destroy() {
        recognizer?.destroy()
        recognizer = null
        state.value = SpeechRecognizerState.Idle
    }

    private fun recognizer(): SpeechRecognizer = recognizer
        ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            recognizer = it
        }

    override fun onResults(results: Bundle?) {
        val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        // A null bundle or an empty result list becomes Error with ERROR_NO_MATCH.
        state.value = if (text != null) SpeechRecognizerState.Speech(text)
        else SpeechRecognizerState.Error(SpeechRecognizer.ERROR_NO_MATCH)
    }

    override fun onError(error: Int) {
        state.value = SpeechRecognizerState.Error(error)
    }

    override fun onReadyForSpeech(params: Bundle?) = Unit
    override fun onBeginningOfSpeech() = Unit
    override fun onRmsChanged(rmsdB: Float) = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onEndOfSpeech() = Unit
    override fun onPartialResults(partialResults: Bundle?) = Unit
    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
