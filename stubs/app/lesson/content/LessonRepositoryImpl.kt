// Stands in for the app's lesson repository, whose only work is to ask the backend server for
// lessons: here it asks the in-process api.ContentApi for the current user's lesson progress (and
// records a finished lesson there), api.LessonApi for a lesson's items and skills, and api.SalesApi
// for the offer a user without pro sees at a lesson's end.
package app.lesson.content

import api.ContentApi
import api.LessonApi
import api.SalesApi
import app.user.repository.UserRepository
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import learning.LessonProgress

class LessonRepositoryImpl @JvmOverloads constructor(
    private val contentApi: ContentApi,
    private val userRepository: UserRepository,
    private val lessonApi: LessonApi = LessonApi(),
    private val salesApi: SalesApi? = null,
) : LessonRepository {

    override suspend fun getLessonProgress(lessonId: Long): LessonProgress {
        val (done, total) = contentApi.getLessonProgress(userRepository.getCurrentUser().id, lessonId)
        return LessonProgress(done, total)
    }

    override suspend fun getLesson(lessonId: Long?, lessonType: LessonType): ExerciseLesson =
        lessonApi.lesson(lessonId, lessonType.name)

    override suspend fun finishLesson(lessonId: Long): LessonResultSummary {
        val user = userRepository.getCurrentUser()
        val (share, isLevelUp) = contentApi.finishLesson(user.id, user.targetLanguage?.code.orEmpty(), user.currentLevel, lessonId)
        return LessonResultSummary(
            skillTypes = lessonApi.skills(lessonId),
            learnedExpressions = lessonApi.lesson(lessonId, "").lessonItems.filterIsInstance<FlashCards>().flatMap { it.expressions },
            user = LessonResultSummary.SummaryUser(LessonResultSummary.SummaryLevel(share, isLevelUp)),
            salesInfo = if (user.isPro) null else salesApi?.getSalesInfo(SalesPosition.LOCKED_CONTENT),
        )
    }
}
