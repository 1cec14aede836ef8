package exercise.common

import app.result.ResultState
import com.belriria.student.model.learning.exercise.Exercise
import kotlinx.coroutines.flow.StateFlow

/**
 * What the lesson shares with every exercise screen: the exercise shown, its evaluation, whether
 * it is filled and whether the check button shows.
 */
interface LessonSharedViewModelImpl<T : Exercise, E> {
    val exercise: StateFlow<T?>
    val evaluation: StateFlow<ResultState<E>?>
    val exerciseIdIfFilled: StateFlow<Long?>
    val showCheckButton: StateFlow<Boolean>

    fun onExerciseIdChanged(id: Long?)

    fun updateArguments(lessonId: Long, exercise: Exercise?)

    fun onEvaluationRequested()
}
