// Stands in for the app's content repository, whose only work is to ask the backend server: here it
// asks the in-process api.PracticeApi (practice lessons of a level) and api.ContentApi (the levels
// of each course and the change of the user's level; data: api/dashboard.json).
package content

import api.ContentApi
import api.PracticeApi
import app.user.repository.UserRepository
import javax.inject.Provider
import com.belriria.student.feature.dashboard.level_chooser.LevelProgression
import com.belriria.student.feature.dashboard.level_chooser.LevelProgressionContent
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import levelcontent.LevelContentItem
import levelprogress.LevelProgressions

class ContentRepositoryImpl @JvmOverloads constructor(
    private val api: PracticeApi,
    private val contentApi: ContentApi = ContentApi(),
    private val userRepositoryProvider: Provider<UserRepository> = Provider {
        throw IllegalStateException("No user repository is wired into the content repository")
    },
) : ContentRepository {

    private val userRepository: UserRepository get() = userRepositoryProvider.get()

    override suspend fun getLevelContent(level: LevelNameDetails, type: RalteVanType): List<LevelContentItem> =
        api.levelLessons(level.level, type.name).map {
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
