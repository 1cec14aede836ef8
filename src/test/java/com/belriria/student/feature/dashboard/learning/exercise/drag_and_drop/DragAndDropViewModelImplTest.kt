package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

import app.result.ResultState
import audio.player.AudioPlayerViewModel2
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import dragdrop.DragAndDropModelFactory
import dragdrop.entity.AnswerState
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
class DragAndDropViewModelImplTest {

    /** Drags the options at [positions] one by one; each lands at the front of the answer. */
    private fun drag(vararg positions: Int): DragAndDropViewModelImpl {
        val audioPlayerViewModel = AudioPlayerViewModel2(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
        )
        val vm = DragAndDropViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), DragAndDropModelFactory(), graph.coroutineContextProvider.get(),
            audioPlayerViewModel, graph.appSettingsRepositoryProvider.get(), graph.vibratorProvider.get(),
        )
        observe(vm.itemsInSolvingField, vm.dragOptions, vm.exerciseIdIfFilled)
        // options: to, I, school, go
        vm.updateArguments(2L, exercise<DragAndDropExercise>(105))
        idle()
        positions.forEach { vm.onDragAndDropEvent(DragAndDropEvent.StartDrag(it)); idle() }
        assertEquals(105L, vm.exerciseIdIfFilled.value)
        assertEquals(true, vm.dragOptions.value.all { it.selected })
        vm.onEvaluationRequested()
        // The items are marked after the evaluation is published.
        awaitUntil { vm.evaluation.value is ResultState.Success && vm.itemsInSolvingField.value.all { it.state == AnswerState.CORRECT || it.state == AnswerState.INCORRECT } }
        idle()
        return vm
    }

    @Test
    fun theRightOrderIsCorrect() {
        val vm = drag(2, 0, 3, 1)
        assertEquals(listOf("I", "go", "to", "school"), vm.itemsInSolvingField.value.map { it.text })
        assertEquals(true, vm.itemsInSolvingField.value.all { it.state == AnswerState.CORRECT })
        assertVibrated(50L)
    }

    @Test
    fun aWrongOrderIsIncorrectAndLocksTheAnswer() {
        val vm = drag(1, 3, 0, 2)
        assertEquals(listOf("school", "to", "go", "I"), vm.itemsInSolvingField.value.map { it.text })
        assertEquals(true, vm.itemsInSolvingField.value.all { it.state == AnswerState.INCORRECT })
        assertVibrated(25L)
        vm.onDragAndDropEvent(DragAndDropEvent.RemoveTargetItemAt(0))
        idle()
        assertEquals(4, vm.itemsInSolvingField.value.size)
    }
}
