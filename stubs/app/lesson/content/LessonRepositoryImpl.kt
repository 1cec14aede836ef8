// Stands in for the app's lesson repository, whose only work is to ask the backend server for
// lessons: here it asks the in-process api.ContentApi for the current user's lesson progress, and
// api.LessonApi for a lesson's items.
package app.lesson.content

import api.ContentApi
import api.LessonApi
import app.user.repository.UserRepository
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import learning.LessonProgress

class LessonRepositoryImpl @JvmOverloads constructor(
    private val contentApi: ContentApi,
    private val userRepository: UserRepository,
    private val lessonApi: LessonApi = LessonApi(),
) : LessonRepository {

    override suspend fun getLessonProgress(lessonId: Long): LessonProgress {
        val (done, total) = contentApi.getLessonProgress(userRepository.getCurrentUser().id, lessonId)
        return LessonProgress(done, total)
    }

    override suspend fun getLesson(lessonId: Long?, lessonType: LessonType): ExerciseLesson =
        lessonApi.lesson(lessonId, lessonType.name)
}
