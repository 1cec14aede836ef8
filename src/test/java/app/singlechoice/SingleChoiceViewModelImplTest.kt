package app.singlechoice

import answeroption.OptionState
import app.result.ResultState
import audio.player.AudioPlayerViewModel2
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.assertVibrated
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleChoiceViewModelImplTest {

    private fun answer(vararg choices: Pair<Long, Long>): SingleChoiceViewModelImpl {
        val audioPlayerViewModel = AudioPlayerViewModel2(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
        )
        val vm = SingleChoiceViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(),
            audioPlayerViewModel, graph.appSettingsRepositoryProvider.get(), graph.vibratorProvider.get(),
        )
        observe(vm.questions, vm.exerciseIdIfFilled)
        vm.updateArguments(4L, exercise<SingleChoiceExercise>(106))
        idle()
        assertEquals(1, vm.questions.value.first().ViewHolderType)
        vm.onAnswerSelectedForQuestion(choices[0].first, choices[0].second)
        idle()
        assertNull(vm.exerciseIdIfFilled.value)
        choices.drop(1).forEach { vm.onAnswerSelectedForQuestion(it.first, it.second); idle() }
        assertEquals(106L, vm.exerciseIdIfFilled.value)
        vm.onEvaluationRequested()
        // The options leave SELECTED once the result reaches the questions on the main thread.
        awaitUntil { vm.evaluation.value is ResultState.Success && vm.questions.value.none { q -> q.options.any { it.state == OptionState.SELECTED } } }
        return vm
    }

    private fun SingleChoiceViewModelImpl.stateOf(questionId: Long, optionId: Long) =
        questions.value.first { it.id == questionId }.options.first { it.option.id == optionId }.state

    @Test
    fun rightAnswersAreCorrect() {
        val vm = answer(61L to 612L, 62L to 621L)
        assertEquals(OptionState.CORRECT, vm.stateOf(61, 612))
        assertEquals(OptionState.CORRECT, vm.stateOf(62, 621))
        assertVibrated(50L)
    }

    @Test
    fun aWrongAnswerIsIncorrect() {
        val vm = answer(61L to 611L, 62L to 621L)
        assertEquals(OptionState.INCORRECT, vm.stateOf(61, 611))
        assertEquals(OptionState.CORRECT, vm.stateOf(62, 621))
        assertVibrated(25L)
    }
}
