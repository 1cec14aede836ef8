// Stands in for the app's lesson repository, whose only work is to ask the backend server for
// lessons: here it asks the in-process api.ContentApi for the current user's lesson progress.
package app.lesson.content

import api.ContentApi
import app.user.repository.UserRepository
import learning.LessonProgress

class LessonRepositoryImpl(
    private val contentApi: ContentApi,
    private val userRepository: UserRepository,
) : LessonRepository {

    override suspend fun getLessonProgress(lessonId: Long): LessonProgress {
        val (done, total) = contentApi.getLessonProgress(userRepository.getCurrentUser().id, lessonId)
        return LessonProgress(done, total)
    }
}
