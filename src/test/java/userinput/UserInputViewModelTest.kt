package userinput

import android.os.Bundle
import android.speech.SpeechRecognizer
import app.chatbot.input.ChatInputState
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import keyboard.KeyboardState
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

    private val adapter: SpeechRecognizerAdapter = graph.speechRecognizerAdapterProvider.get()

    private fun input(isSrEnabled: Boolean, language: LanguageRes = LanguageRes.DE): UserInputViewModel {
        val vm = UserInputViewModel(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.specialCharactersProvider.get(), adapter, ChatInputState(),
        )
        observe(vm.specialCharacters, vm.shouldShowSpecialCharacters, vm.srButtonState, vm.sendButtonState,
            vm.inputHintType, vm.characterLimit, vm.userInputText)
        vm.setArguments(TargetLanguage(language), isSrEnabled, 120)
        idle()
        return vm
    }

    @Test
    fun specialCharactersFollowLanguageKeyboardAndCase() {
        val vm = input(isSrEnabled = false)
        assertEquals("äöüß", vm.specialCharacters.value.joinToString("") { it.answer.text })
        assertEquals(120, vm.characterLimit.value)
        assertFalse(vm.shouldShowSpecialCharacters.value)

        vm.setKeyboardState(KeyboardState.OPEN)
        vm.toggleSpecialCharactersUpperCase()
        idle()
        assertTrue(vm.shouldShowSpecialCharacters.value)
        assertEquals("ÄÖÜß", vm.specialCharacters.value.joinToString("") { it.answer.text })
    }

    @Test
    fun englishHasNoSpecialCharacters() {
        val vm = input(isSrEnabled = false, language = LanguageRes.EN)
        vm.setKeyboardState(KeyboardState.OPEN)
        idle()
        assertTrue(vm.specialCharacters.value.isEmpty())
        assertFalse(vm.shouldShowSpecialCharacters.value)
    }

    @Test
    fun submitButtonFollowsTextWithoutSpeechRecognition() {
        val vm = input(isSrEnabled = false)
        assertEquals(SubmitButtonState.SUBMIT_DISABLED, vm.sendButtonState.value)
        vm.userInputText.value = "  "
        idle()
        assertEquals(SubmitButtonState.SUBMIT_DISABLED, vm.sendButtonState.value)
        vm.userInputText.value = "Hallo"
        idle()
        assertEquals(SubmitButtonState.SUBMIT, vm.sendButtonState.value)
        assertEquals(null, vm.inputHintType.value)
    }

    @Test
    fun recognisedSpeechIsInsertedAtTheCursor() {
        val vm = input(isSrEnabled = true)
        vm.userInputText.value = "Ich bin"
        vm.setCursorPosition(3)
        idle()
        assertEquals(SubmitButtonState.SEND, vm.sendButtonState.value)

        adapter.startListening("de")
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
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
        assertEquals("Ichheute  bin", vm.userInputText.value)
        assertTrue(vm.isCursorVisible.value)
        assertEquals(SubmitButtonState.SR_IDLE, vm.srButtonState.value)
    }

    @Test
    fun clearTextEmptiesTheInput() {
        val vm = input(isSrEnabled = false)
        vm.userInputText.value = "Hallo"
        vm.clearText()
        idle()
        assertEquals("", vm.userInputText.value)
        assertEquals(SubmitButtonState.SUBMIT_DISABLED, vm.sendButtonState.value)
    }
}
