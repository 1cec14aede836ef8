package app.wrapper

import com.belriria.student.model.learning.lesson.ExerciseLesson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Tells the lesson screen that the lesson has started (for its timer), once a lesson is set. */
internal suspend fun LessonItemContainerViewModel.startLesson(lesson: Flow<ExerciseLesson>) {
    actions.send(LessonItemContainerAction.LessonStarted(lesson.first().id))
}

/** Tells the lesson screen that the lesson is done, once a lesson is set. */
internal suspend fun LessonItemContainerViewModel.completeLesson(lesson: Flow<ExerciseLesson>) {
    actions.send(LessonItemContainerAction.LessonCompleted(lesson.first().id))
}
