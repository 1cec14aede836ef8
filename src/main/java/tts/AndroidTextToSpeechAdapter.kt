/*
 * Synthesizes a text into a WAV file in the cache folder, using a new TextToSpeech engine for each
 * call. It emits the file's URI once the engine reports that the utterance is done.
 */
package tts

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.learning.exercise.Audio
import java.io.File
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Synthesizes with Android's text-to-speech engine into a file of the cache folder, in the chatbot's
 * language and at the given speech rate.
 */
class AndroidTextToSpeechAdapter(private val context: Context) : TextToSpeechAdapter {

    override fun speak(text: String, speed: Float, chatbot: Chatbot): Flow<Audio> = callbackFlow {
        // The variable is declared before construction so the init listener can reach the engine.
        // If the listener runs before the assignment, it sees null and the flow fails.
        var engine: TextToSpeech? = null
        engine = TextToSpeech(context) { status ->
            val tts = engine
            if (status != TextToSpeech.SUCCESS || tts == null) {
                close(IllegalStateException("Text to speech could not start"))
                return@TextToSpeech
            }
            // nanoTime gives each call its own file, and the file's name is also the utterance id
            // that onDone matches.
            val file = File(context.cacheDir, "tts_${System.nanoTime()}.wav")
            val utteranceId = file.name
            tts.language = Locale.forLanguageTag(chatbot.languageCode)
            tts.setSpeechRate(speed)
            tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(id: String?) = Unit

                override fun onDone(id: String?) {
                    if (id == utteranceId) {
                        trySend(Audio(file.toURI().toString()))
                        // Closing right after the single send means the flow emits at most one
                        // Audio.
                        close()
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(id: String?) {
                    close(IllegalStateException("Text to speech failed"))
                }
            })
            // synthesizeToFile only queues the work, and a non-success return closes the flow at
            // once.
            if (tts.synthesizeToFile(text, Bundle(), file, utteranceId) != TextToSpeech.SUCCESS) {
                close(IllegalStateException("Text to speech failed"))
            }
        }
        // Keeps the flow open until it is closed or its collector cancels, then shuts the engine
        // down.
        awaitClose { engine?.shutdown() }
    }
}
