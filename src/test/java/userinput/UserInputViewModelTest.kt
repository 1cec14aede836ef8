/*
 * Tests how UserInputViewModel merges speech recognition into typed input. The view model is built
 * around the graph's SpeechRecognizerAdapter, and the test starts listening through that same
 * adapter. Recognizer callbacks are fired through Robolectric's shadow, and the button, hint,
 * cursor and text states are checked after each step.
 */
package userinput

import android.os.Bundle
import android.speech.SpeechRecognizer
import app.chatbot.input.ChatInputState
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import speech.SpeechRecognizerAdapter

@RunWith(RobolectricTestRunner::class)
class UserInputViewModelTest {

    /**
     * The same adapter instance goes into the view model and is started by the test, so the
     * recognizer's events reach the view model.
     */
    private val adapter: SpeechRecognizerAdapter = graph.speechRecognizerAdapterProvider.get()

    /** The answer input with speech recognition, as no exercise screen of the lesson sets it up (the typed blanks type only). */
    private fun input(): UserInputViewModel {
        val vm = UserInputViewModel(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.specialCharactersProvider.get(), adapter, ChatInputState(),
        )
        observe(vm.srButtonState, vm.sendButtonState, vm.inputHintType, vm.userInputText)
        // German is the target language, matching the "de" later passed to startListening.
        vm.setArguments(TargetLanguage(LanguageRes.DE), true, 120)
        idle()
        return vm
    }

    @Test
    fun recognisedSpeechIsInsertedAtTheCursor() {
        val vm = input()
        vm.userInputText.value = "Ich bin"
        vm.setCursorPosition(3)
        idle()
        // With text present and no recognition running, the submit button offers send.
        assertEquals(SubmitButtonState.SEND, vm.sendButtonState.value)

        adapter.startListening("de")
        // The shadow of the most recently created recognizer fires its listener's callbacks by
        // hand.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // Once the recognizer is ready, the mic button shows started, send is disabled, the hint
        // shows listening and the cursor hides.
        recognizer.triggerOnReadyForSpeech(Bundle())
        idle()
        assertEquals(SubmitButtonState.SR_STARTED, vm.srButtonState.value)
        assertEquals(SubmitButtonState.SEND_DISABLED, vm.sendButtonState.value)
        assertEquals(HintType.SR_LISTENING, vm.inputHintType.value)
        assertFalse(vm.isCursorVisible.value)

        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("heute"))
        })
        idle()
        // Cursor 3 splits "Ich bin" into "Ich" and " bin"; "heute" goes in with one space after it
        // and none before, giving two spaces before "bin".
        assertEquals("Ichheute  bin", vm.userInputText.value)
        assertTrue(vm.isCursorVisible.value)
        // After results the mic button returns to idle.
        assertEquals(SubmitButtonState.SR_IDLE, vm.srButtonState.value)
    }
}
