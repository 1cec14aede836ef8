package feature.blanks

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.chatbot.input.ChatInputState
import app.result.ResultState
import audio.player.AudioPlayerViewModel2
import com.belriria.student.model.learning.exercise.BlanksExercise
import dalsalix.DalsaLixModelFactory
import exercise.common.ExerciseWiring.assertVibrated
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import keyboard.KeyboardState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import userinput.UserInputViewModel

@RunWith(RobolectricTestRunner::class)
class BlanksViewModelImplTest {

    private val actions = mutableListOf<BlanksAction>()

    private fun blanks(): BlanksViewModelImpl {
        val audioPlayerViewModel = AudioPlayerViewModel2(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
        )
        val userInput = UserInputViewModel(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.specialCharactersProvider.get(), graph.speechRecognizerAdapterProvider.get(), ChatInputState(),
        )
        val vm = BlanksViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), DalsaLixModelFactory(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), audioPlayerViewModel,
            graph.appSettingsRepositoryProvider.get(), userInput, graph.vibratorProvider.get(),
        )
        observe(vm.getSolvingFieldText(), vm.getActiveGapIndex(), vm.showCheckButton, vm.exerciseIdIfFilled, vm.specialCharacters)
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        vm.updateArguments(8L, exercise<BlanksExercise>(108))
        idle()
        return vm
    }

    /** Taps gap [index] in the text, as the learner does on the screen. */
    private fun tapGap(vm: BlanksViewModelImpl, index: Int) {
        val text = vm.getSolvingFieldText().value as Spanned
        val gaps = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        gaps[index].onClick(TextView(RuntimeEnvironment.getApplication()))
        idle()
    }

    private fun type(vm: BlanksViewModelImpl, answer: String) {
        vm.userInputText.value = answer
        vm.onSubmitButtonClicked()
        idle()
    }

    private fun solve(first: String, second: String): BlanksViewModelImpl {
        val vm = blanks()
        tapGap(vm, 0)
        assertEquals(0L, vm.getActiveGapIndex().value)
        assertFalse(vm.showCheckButton.value)
        type(vm, first)
        assertEquals(1L, vm.getActiveGapIndex().value)
        assertEquals("", vm.userInputText.value)
        type(vm, second)
        assertEquals(108L, vm.exerciseIdIfFilled.value)
        assertTrue(actions.contains(BlanksAction.Filled))
        vm.onKeyboardVisibilityChanged(KeyboardState.CLOSED)
        idle()
        assertEquals(null, vm.getActiveGapIndex().value)
        assertTrue(vm.showCheckButton.value)
        vm.onEvaluationRequested()
        awaitUntil { vm.evaluation.value is ResultState.Success && !vm.showCheckButton.value }
        return vm
    }

    @Test
    fun typedRightAnswersAreCorrect() {
        val vm = solve("trinke", " lese ")
        assertEquals("Ich trinke jeden Tag Kaffee und lese die Zeitung.", vm.getSolvingFieldText().value.toString())
        assertEquals(listOf(true, true), vm.evaluation.value?.data?.gaps?.map { it.correct })
        assertVibrated(50L)
        assertFalse(vm.showCheckButton.value)
    }

    @Test
    fun aWrongTypedAnswerIsIncorrectInItsGap() {
        val vm = solve("trinkt", "lese")
        assertEquals(false, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(false, true), vm.evaluation.value?.data?.gaps?.map { it.correct })
        assertVibrated(25L)
    }

    @Test
    fun blankInputIsIgnoredAndTappingAGapLoadsItsAnswer() {
        val vm = blanks()
        assertEquals("äöüß", vm.specialCharacters.value.joinToString("") { it.answer.text })
        tapGap(vm, 1)
        type(vm, "   ")
        assertEquals(1L, vm.getActiveGapIndex().value)
        type(vm, "lese")
        tapGap(vm, 1)
        assertEquals("lese", vm.userInputText.value)
        assertEquals(null, vm.exerciseIdIfFilled.value)
    }
}
