package elviren

import app.result.ResultState
import com.belriria.student.model.learning.exercise.ElviRenExercise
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
import youtube.YouTubePlayerStandIn
import youtubeplayer.VideoState

@RunWith(RobolectricTestRunner::class)
class ElviRenViewModelImplTest {

    private val player = YouTubePlayerStandIn()

    private fun answer(answerId: Long): ElviRenViewModelImpl {
        val vm = ElviRenViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), player, graph.vibratorProvider.get(),
        )
        observe(vm.answers, vm.exerciseIdIfFilled)
        vm.updateArguments(5L, exercise<ElviRenExercise>(101))
        idle()
        assertEquals("greetings-01", player.video.value?.videoId)
        vm.playVideo()
        assertEquals(VideoState.PLAYING, player.videoState.value)
        vm.selectAnswer(answerId)
        idle()
        assertEquals(101L, vm.exerciseIdIfFilled.value)
        vm.onEvaluationRequested()
        assertEquals(VideoState.CUED, player.videoState.value)
        // The answers take the result once it reaches them on the main thread.
        awaitUntil { vm.evaluation.value is ResultState.UiStateSuccess && vm.answers.value.none { it.style == AnswerStyle.PLACED } }
        idle()
        // Locked once evaluated.
        vm.selectAnswer(3L)
        idle()
        return vm
    }

    @Test
    fun theRightAnswerIsCorrect() {
        val vm = answer(1L)
        assertEquals(AnswerStyle.CORRECT, vm.answers.value.first { it.id == 1L }.style)
        assertEquals(AnswerStyle.DEFAULT, vm.answers.value.first { it.id == 3L }.style)
        assertVibrated(50L)
    }

    @Test
    fun aWrongAnswerIsIncorrect() {
        val vm = answer(2L)
        assertEquals(AnswerStyle.INCORRECT, vm.answers.value.first { it.id == 2L }.style)
        assertVibrated(25L)
    }
}
