package app.lesson.content

import learning.LessonProgress

/** The lessons of the learned course, as the server keeps them. */
interface LessonRepository {

    // dashboard: the current user's progress in a lesson
    suspend fun getLessonProgress(lessonId: Long): LessonProgress
}
