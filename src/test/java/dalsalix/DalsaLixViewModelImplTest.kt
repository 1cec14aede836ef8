package dalsalix

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.result.ResultState
import audio.player.AudioPlayerViewModel2
import com.belriria.student.model.learning.exercise.BaseDalsaLixExercise
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import youtube.YouTubePlayerStandIn

@RunWith(RobolectricTestRunner::class)
class DalsaLixViewModelImplTest {

    private fun fill(vararg words: String): DalsaLixViewModelImpl {
        val audioPlayerViewModel = AudioPlayerViewModel2(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
        )
        val vm = DalsaLixViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), DalsaLixModelFactory(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), YouTubePlayerStandIn(),
            audioPlayerViewModel, graph.appSettingsRepositoryProvider.get(), graph.vibratorProvider.get(),
        )
        observe(vm.answerItems, vm.solvingFieldText, vm.exerciseIdIfFilled, vm.instructionText)
        vm.updateArguments(6L, exercise<BaseDalsaLixExercise>(107))
        idle()
        words.forEach { word ->
            vm.dalsaLixWithOption(vm.answerItems.value.first { it.answer.text == word })
            idle()
        }
        assertEquals(107L, vm.exerciseIdIfFilled.value)
        assertEquals("Every day I ${words[0]} to school and ${words[1]} lunch there.", vm.solvingFieldText.value.toString())
        vm.onEvaluationRequested()
        awaitUntil { vm.evaluation.value is ResultState.Success }
        awaitUntil { resultColours(vm).size == 2 }
        return vm
    }

    private fun resultColours(vm: DalsaLixViewModelImpl): List<Int> {
        val text = vm.solvingFieldText.value as? Spanned ?: return emptyList()
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { it.foregroundColor }
    }

    @Test
    fun rightWordsAreCorrect() {
        val vm = fill("go", "eat")
        assertEquals(true, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(true, true), vm.evaluation.value?.data?.gaps?.map { it.correct })
    }

    @Test
    fun aWrongWordIsIncorrectInItsGap() {
        val vm = fill("goes", "eat")
        assertEquals(false, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(false, true), vm.evaluation.value?.data?.gaps?.map { it.correct })
        assertEquals(2, resultColours(vm).distinct().size)
    }
}
