package app.lesson.content

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import learning.LessonProgress

/** The lessons of the learned course, as the server keeps them. */
interface LessonRepository {

    // dashboard: the current user's progress in a lesson
    suspend fun getLessonProgress(lessonId: Long): LessonProgress

    // exercises: a lesson's items (the one of [lessonType] the server picks when [lessonId] is null)
    suspend fun getLesson(lessonId: Long?, lessonType: LessonType): ExerciseLesson

    // exercises: the lesson's end for the current user (the summary of what it practised and of the level's progress)
    suspend fun finishLesson(lessonId: Long): LessonResultSummary
}
