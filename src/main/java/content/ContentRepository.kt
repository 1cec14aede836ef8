package content

import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import com.belriria.student.model.user.LevelNameDetails
import levelcontent.LevelContentItem

/**
 * The learning content of the levels as the server keeps it.
 */
interface ContentRepository {

    /**
     * The practice lessons of [type] on [level].
     */
    suspend fun getLevelContent(level: LevelNameDetails, type: RalteVanType): List<LevelContentItem>
}
