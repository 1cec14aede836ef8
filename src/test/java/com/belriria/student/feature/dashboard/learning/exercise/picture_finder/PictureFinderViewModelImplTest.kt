package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import app.result.ResultState
import com.belriria.student.common.Point
import com.belriria.student.model.learning.exercise.PictureFinderExercise
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PictureFinderViewModelImplTest {

    private fun touch(vararg points: Point): PictureFinderViewModelImpl {
        val vm = PictureFinderViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), graph.vibratorProvider.get(),
        )
        observe(vm.evaluatedGraphicalOptions)
        vm.updateArguments(9L, exercise<PictureFinderExercise>(104))
        idle()
        points.forEach {
            vm.onTouch(it)
            idle()
            vm.jumpToNextExpression()
            idle()
        }
        awaitUntil { vm.evaluation.value is ResultState.UiStateSuccess && vm.evaluatedGraphicalOptions.value != null }
        idle()
        return vm
    }

    @Test
    fun pointsInsideTheAreasAreCorrect() {
        // the cup, then the window; the last press evaluates
        val vm = touch(Point(0.2f, 0.6f), Point(0.7f, 0.2f))
        assertEquals(true, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(true, true), vm.evaluatedGraphicalOptions.value?.map { it.isCorrect })
    }

    @Test
    fun aPointOutsideItsAreaIsIncorrect() {
        val vm = touch(Point(0.2f, 0.6f), Point(0.1f, 0.9f))
        assertEquals(false, vm.evaluation.value?.data?.isCorrect)
        assertEquals(listOf(true, false), vm.evaluatedGraphicalOptions.value?.map { it.isCorrect })
    }

    @Test
    fun nextOnTheLastUnansweredQuestionWrapsToTheFirst() {
        val vm = PictureFinderViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), graph.vibratorProvider.get(),
        )
        vm.updateArguments(9L, exercise<PictureFinderExercise>(104))
        idle()
        vm.jumpToNextExpression(); idle()
        vm.jumpToNextExpression(); idle()
        assertEquals(0, vm.activeQuestionIndex.value)
    }
}
