// Stands in for the app's content repository, whose only work is to ask the backend server: here it
// asks the in-process api.PracticeApi (practice lessons of a level) and api.ContentApi (the levels
// of each course, the change of the user's level and the content of a level; data: api/dashboard.json).
package content

import api.ContentApi
import api.PracticeApi
import app.user.repository.UserRepository
import javax.inject.Provider
import com.belriria.student.feature.dashboard.level_chooser.LevelProgression
import com.belriria.student.feature.dashboard.level_chooser.LevelProgressionContent
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import levelcontent.LevelContentItem
import levelprogress.LevelProgressions
import app.lesson.content.LessonListItem
import app.level.LevelInfo
import com.belriria.student.model.core.LessonType
import skeleton.ContentSkeletonItem

class ContentRepositoryImpl @JvmOverloads constructor(
    private val api: PracticeApi,
    private val contentApi: ContentApi = ContentApi(),
    private val userRepositoryProvider: Provider<UserRepository> = Provider {
        throw IllegalStateException("No user repository is wired into the content repository")
    },
) : ContentRepository {

    private val userRepository: UserRepository get() = userRepositoryProvider.get()

    override suspend fun getLevelContent(level: LevelNameDetails, type: PracticeLessonsType): List<LevelContentItem> =
        api.levelLessons(userRepository.getCurrentUser().token, level.level, type.name).map {
            LevelContentItem(it.lesson.id, it.lesson.title, it.lesson.type, false, it.salesLocked)
        }

    private val levelProgressions = MutableStateFlow<LevelProgressions?>(null)

    override fun observeLevelProgressions(): Flow<LevelProgressions?> = levelProgressions.asStateFlow()

    override suspend fun refreshLevelProgressions() {
        val language = userRepository.getCurrentUser().targetLanguage ?: return
        levelProgressions.value = toLevelProgressions(contentApi.getLevels(language.code))
    }

    override fun loadLevelProgressions(targetLanguage: TargetLanguage): Flow<LevelProgressions> = flow {
        emit(toLevelProgressions(contentApi.getLevels(targetLanguage.code)))
    }

    override suspend fun changeLevel(level: Int, needSetDefaultLevel: Boolean) {
        val language = userRepository.getCurrentUser().targetLanguage
            ?: throw IllegalStateException("The user has no course")
        contentApi.changeLevel(language.code, level)
        userRepository.updateUserLevel(level).collect()
    }

    override fun getContentSkeleton(level: Int): Flow<List<ContentSkeletonItem>> = flow {
        val user = userRepository.getCurrentUser()
        val language = user.targetLanguage ?: throw IllegalStateException("The user has no course")
        emit(contentApi.getSkeleton(language.code, level, user.id).map { item ->
            when (item.kind) {
                "SECTION" -> ContentSkeletonItem.Section(item.id, item.title, item.icon)
                "PRACTICE" -> ContentSkeletonItem.Practice(item.id, item.title, item.premium)
                else -> ContentSkeletonItem.Lesson(
                    item.id, item.title, LessonType.valueOf(item.type!!), item.premium,
                    item.requires?.let { LessonListItem.Requirement(it.name, it.code) }
                )
            }
        })
    }

    override suspend fun getSingleLevel(level: Int): LevelInfo {
        val user = userRepository.getCurrentUser()
        val language = user.targetLanguage ?: throw IllegalStateException("The user has no course")
        val record = contentApi.getLevels(language.code).levels.firstOrNull { it.level == level }
            ?: throw IllegalArgumentException("Level $level is not part of course ${language.code}")
        return LevelInfo(
            LevelInfo.Level(record.level, LevelInfo.Title(record.name)),
            contentApi.getNextLessonId(language.code, level, user.id)
        )
    }

    override suspend fun getCourses(): List<TargetLanguage> = contentApi.getCourseCodes().map { TargetLanguage.fromCode(it) }

    private fun toLevelProgressions(course: ContentApi.CourseRecord) = LevelProgressions(
        course.languageCode,
        course.levels.map {
            LevelProgression(
                it.level, it.name, it.subtitle, it.info, it.enabled,
                LevelProgressionContent(it.progressionId, it.icon)
            )
        }
    )
}
