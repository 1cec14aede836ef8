/*
 * Exercises the shared exercise view-model behaviour through a MatchThePairsViewModel built by
 * ExerciseInteractorFactory from the app's own providers. The tests set arguments with
 * updateArguments, select options, request an evaluation and then watch exercise, evaluation and
 * showCheckButton. They idle the main looper after each synchronous step and use awaitUntil once
 * the server answers on another thread.
 */
package exercise.common

import app.result.ResultState
import app.soldelio.ExerciseInteractorFactory
import app.soldelio.MatchThePairsViewModel
import com.belriria.student.model.learning.exercise.PotentialAnswer
import com.belriria.student.model.learning.exercise.MatchThePairsExercise
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseExerciseViewModelTest {

    /**
     * The factory's get() result is cast to MatchThePairsViewModel, so the test fails at once if
     * the factory builds another type.
     */
    private fun viewModel() = ExerciseInteractorFactory(
        graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.exerciseRepositoryProvider,
        graph.coroutineContextProvider, graph.vibratorProvider,
    ).get() as MatchThePairsViewModel

    @Test
    fun argumentsSetTheExerciseAndTheCheckButtonStaysUntilSuccess() {
        val vm = viewModel()
        // The flows are collected on the main thread before any argument arrives, as a screen
        // would collect them.
        observe(vm.showCheckButton, vm.exerciseIdIfFilled)
        assertNull(vm.exercise.value)

        // A lesson id with a null exercise leaves exercise unset.
        vm.updateArguments(7L, null)
        idle()
        assertNull(vm.exercise.value)

        // Exercise 102 is fetched as the server hands it out.
        val exercise = exercise<MatchThePairsExercise>(102)
        vm.updateArguments(7L, exercise)
        idle()
        assertEquals(exercise, vm.exercise.value)
        assertEquals(7L, vm.lessonId.value)
        assertTrue(vm.showCheckButton.value)

        // Options are selected in the order 23, 21, 22; the successful evaluation then hides the
        // check button.
        listOf(23L, 21L, 22L).forEach { vm.onOptionSelected(it) }
        vm.onEvaluationRequested()
        // The test waits for both values together, because the result and the button state are
        // published separately.
        awaitUntil { vm.evaluation.value is ResultState.Success && !vm.showCheckButton.value }
        assertEquals(false, vm.showCheckButton.value)
    }

    @Test
    fun aFailedEvaluationBecomesAnErrorAndKeepsTheCheckButton() {
        val vm = viewModel()
        observe(vm.showCheckButton)
        // An exercise the server does not know: its evaluation fails.
        val unknown = MatchThePairsExercise(999, "s-999", listOf(PotentialAnswer(1, "a")), listOf(PotentialAnswer(2, "b")))
        vm.updateArguments(7L, unknown)
        idle()
        vm.onOptionSelected(2L)
        vm.onEvaluationRequested()

        awaitUntil { vm.evaluation.value is ResultState.UiStateError }
        // The failed evaluation surfaces as UiStateError with code 0, and the check button stays
        // visible so the user can retry.
        assertEquals(0, (vm.evaluation.value as ResultState.UiStateError).code)
        assertTrue(vm.showCheckButton.value)
    }
}
