// Stands in for the app's content repository (practice lessons of a level), whose only work is to
// ask the backend server: here it asks the in-process api.PracticeApi.
package content

import api.PracticeApi
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import com.belriria.student.model.user.LevelNameDetails
import levelcontent.LevelContentItem

class ContentRepositoryImpl(private val api: PracticeApi) : ContentRepository {

    override suspend fun getLevelContent(level: LevelNameDetails, type: RalteVanType): List<LevelContentItem> =
        api.levelLessons(level.level, type.name).map {
            LevelContentItem(it.lesson.id, it.lesson.title, it.lesson.type, false, it.salesLocked)
        }
}
