package speechrecognizer

import com.belriria.student.feature.speech_recognition.SrMode
import kotlinx.coroutines.flow.Flow
import pronunciation.TouchGesture

/** Push-to-talk speech recognition: a mode arms it, a held record button records. */
interface SpeechRecognizerAdapter {
    fun state(): Flow<SpeechRecognizerState>
    fun setSrMode(srMode: SrMode)
    fun start(gesture: TouchGesture)
    fun cancel()
    fun destroy()
}
