/*
 * Drives the lesson item container view model through a lesson of two exercises and records every
 * action it emits. Setting the lesson selects the first exercise and reports progress of 0 of 2.
 * Continuing does nothing until the current exercise's id is marked evaluated; after that the
 * second exercise is selected and progress becomes 1 of 2. Marking the last exercise evaluated and
 * tapping next ends the lesson with progress 2 of 2.
 */
package app.wrapper

import audio.player.AudioPlayerViewModelImpl
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import learning.LessonProgress
import notification.DropdownNotificationViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonItemContainerViewModelTest {

    @Test
    fun anEvaluatedExerciseMovesOnAndTheLastEndsTheLesson() {
        // The factory is built from the shared test graph's providers, and the cast holds only if
        // its get() returns this view model type.
        val vm = AudioDropdownViewModelFactory(
            graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.audioPlayerViewModelProvider,
            graph.userSettingsRepositoryProvider, graph.dropdownNotificationViewModelProvider, graph.vibratorProvider,
        ).get() as LessonItemContainerViewModel
        val actions = mutableListOf<LessonItemContainerAction>()
        // Collection starts before any call on the view model, so the actions of the first
        // selection are captured; each idle() lets the main looper deliver what was emitted.
        CoroutineScope(Dispatchers.Main).launch { vm.getEvents().collect { actions += it } }
        val first = exercise<Exercise>(101)
        val second = exercise<Exercise>(102)

        vm.setLessonArgument(ExerciseLesson(1L, listOf(first, second), listOf(first, second)))
        idle()
        assertEquals(
            listOf(
                LessonItemContainerAction.LessonItemSelected(1L, first, true),
                LessonItemContainerAction.ProgressChanged(LessonProgress(0, 2)),
            ),
            actions,
        )

        // Not evaluated yet: the lesson stays on the exercise.
        actions.clear()
        vm.onContinueClicked()
        idle()
        assertTrue(actions.isEmpty())

        // Marking exercise 101 evaluated lets the next continue move on. The boolean in
        // LessonItemSelected is true for the first selection and false for this one.
        vm.setCurrentEvaluatedExerciseId(101L)
        vm.onContinueClicked()
        idle()
        assertEquals(
            listOf(
                LessonItemContainerAction.LessonItemSelected(1L, second, false),
                LessonItemContainerAction.ProgressChanged(LessonProgress(1, 2)),
            ),
            actions,
        )

        actions.clear()
        vm.setCurrentEvaluatedExerciseId(102L)
        // The last exercise is ended with onNextClicked rather than onContinueClicked;
        // LessonFinished arrives before the final progress of 2 of 2.
        vm.onNextClicked()
        idle()
        assertEquals(
            listOf(
                LessonItemContainerAction.LessonFinished,
                LessonItemContainerAction.ProgressChanged(LessonProgress(2, 2)),
            ),
            actions,
        )
    }
}
