package app.zalrovo

import app.result.ResultState
import com.belriria.student.model.learning.exercise.ZalroVoExercise
import elviren.AnswerStyle
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.assertVibrated
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZalroVoViewModelImplTest {

    private fun solve(letterIds: List<Long>): ZalroVoViewModelImpl {
        val vm = ZalroVoViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), graph.vibratorProvider.get(),
        )
        observe(vm.letters, vm.word, vm.exerciseIdIfFilled, vm.userAnswer, vm.showCheckButton)
        // _ p _ _ e, letters p(31) a(32) l(33)
        vm.updateArguments(3L, exercise<ZalroVoExercise>(103))
        idle()
        letterIds.forEach { vm.onLetterClicked(it); idle() }
        assertEquals(103L, vm.exerciseIdIfFilled.value)
        vm.onEvaluationRequested()
        awaitUntil { vm.evaluation.value is ResultState.UiStateSuccess }
        idle()
        return vm
    }

    @Test
    fun theRightWordIsCorrect() {
        val vm = solve(listOf(32L, 31L, 33L))
        // The answer's style takes the result once it reaches it on the main thread.
        awaitUntil { vm.userAnswer.value.style == AnswerStyle.CORRECT }
        assertEquals("apple", vm.userAnswer.value.answer.text)
        assertEquals(AnswerStyle.CORRECT, vm.userAnswer.value.style)
        assertVibrated(50L)
    }

    @Test
    fun aWrongWordIsIncorrect() {
        val vm = solve(listOf(31L, 32L, 33L))
        assertEquals("ppale", vm.userAnswer.value.answer.text)
        assertEquals(AnswerStyle.INCORRECT, vm.userAnswer.value.style)
        assertVibrated(25L)
    }
}
