/*
 * Tests MatchThePairsViewModel, built by ExerciseInteractorFactory from providers of the shared
 * test graph. solve observes the view model's pair, fill and option streams, loads exercise 102
 * and selects answer ids in order. It then checks that exerciseIdIfFilled reports the exercise
 * once every row is paired, requests evaluation, and waits for both a successful evaluation and
 * final pair states. The tests compare correctness, per-row states and vibration length for right
 * and wrong answers, and how clearPair behaves on an evaluated exercise and on an open one.
 */
package app.soldelio

import app.result.ResultState
import com.belriria.student.model.learning.exercise.MatchThePairsExercise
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
class MatchThePairsViewModelTest {

    /**
     * Each selected id fills the next empty row, so the list's order gives rows 0, 1 and 2.
     */
    private fun solve(answerIds: List<Long>): MatchThePairsViewModel {
        // The factory's product is cast, so a different interactor type fails with
        // ClassCastException.
        val vm = ExerciseInteractorFactory(
            graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.exerciseRepositoryProvider,
            graph.coroutineContextProvider, graph.vibratorProvider,
        ).get() as MatchThePairsViewModel
        observe(vm.pairs, vm.exerciseIdIfFilled, vm.selectableOptions)
        vm.updateArguments(3L, exercise<MatchThePairsExercise>(102))
        // idle runs between steps so that each step's queued work completes before the next step
        // reads state.
        idle()
        answerIds.forEach { vm.onOptionSelected(it) }
        idle()
        // 102 is the loaded exercise's id, reported only once all three rows are filled.
        assertEquals(102L, vm.exerciseIdIfFilled.value)
        vm.onEvaluationRequested()
        // The pairs take the result once it reaches them on the main thread.
        awaitUntil { vm.evaluation.value is ResultState.Success && vm.pairs.value.all { it.state == PairState.CORRECT || it.state == PairState.INCORRECT } }
        idle()
        return vm
    }

    @Test
    fun rightPairsAreAllCorrectWithAStrongVibration() {
        // dog - Hund, cat - Katze, bird - Vogel
        val vm = solve(listOf(23L, 21L, 22L))
        assertEquals(true, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(PairState.CORRECT, PairState.CORRECT, PairState.CORRECT), vm.pairs.value.map { it.state })
        // A fully correct answer vibrates for 50, twice the 25 of a wrong one.
        assertVibrated(50L)
    }

    @Test
    fun aWrongPairIsIncorrectWithALightVibration() {
        // dog - Katze, cat - Hund, bird - Vogel
        val vm = solve(listOf(21L, 23L, 22L))
        assertEquals(false, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(PairState.INCORRECT, PairState.INCORRECT, PairState.CORRECT), vm.pairs.value.map { it.state })
        assertVibrated(25L)
    }

    @Test
    fun aRowTapClearsItsPairAndTheNextOptionFillsIt() {
        val vm = solve(listOf(23L, 21L, 22L))
        vm.clearPair(1)
        idle()
        assertEquals(true, vm.evaluation.value?.data?.isCorrect) // an evaluated exercise stays locked

        // A second, unevaluated view model, so that clearPair can be checked while the exercise is
        // still open.
        val open = ExerciseInteractorFactory(
            graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.exerciseRepositoryProvider,
            graph.coroutineContextProvider, graph.vibratorProvider,
        ).get() as MatchThePairsViewModel
        observe(open.pairs, open.exerciseIdIfFilled, open.selectableOptions)
        open.updateArguments(3L, exercise<MatchThePairsExercise>(102))
        idle()
        listOf(23L, 21L, 22L).forEach { open.onOptionSelected(it) }
        // Clearing row 1 leaves a gap: the map loses key 1, and exerciseIdIfFilled drops to null.
        open.clearPair(1)
        idle()
        assertEquals(null, open.exerciseIdIfFilled.value)
        assertEquals(mapOf(0 to 23L, 2 to 22L), open.pairedAnswerIdsByGapPosition.value)
        // The next option fills the gap at position 1 rather than a new position after row 2.
        open.onOptionSelected(21L)
        idle()
        assertEquals(mapOf(0 to 23L, 1 to 21L, 2 to 22L), open.pairedAnswerIdsByGapPosition.value)
        assertEquals(102L, open.exerciseIdIfFilled.value)
    }
}
