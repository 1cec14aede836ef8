package content

import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import kotlinx.coroutines.flow.Flow
import levelcontent.LevelContentItem
import levelprogress.LevelProgressions
import app.level.LevelInfo
import skeleton.ContentSkeletonItem

/**
 * The learning content of the levels as the server keeps it.
 */
interface ContentRepository {

    /**
     * The practice lessons of [type] on [level].
     */
    suspend fun getLevelContent(level: LevelNameDetails, type: PracticeLessonsType): List<LevelContentItem>

    // Dashboard: the levels of the user's course and the change of the user's level

    /** The last loaded levels of the current user's course; null until [refreshLevelProgressions]. */
    fun observeLevelProgressions(): Flow<LevelProgressions?>

    /** Loads the levels of the current user's course again. */
    suspend fun refreshLevelProgressions()

    /** The levels of [targetLanguage]'s course. */
    fun loadLevelProgressions(targetLanguage: TargetLanguage): Flow<LevelProgressions>

    /** Moves the current user to [level]; [needSetDefaultLevel] goes to the server with the change. */
    suspend fun changeLevel(level: Int, needSetDefaultLevel: Boolean)

    /** The content of [level] in the current user's course: sections, lessons and practices. */
    fun getContentSkeleton(level: Int): Flow<List<ContentSkeletonItem>>

    /** [level] of the current user's course with its title and the user's next lesson in it. */
    suspend fun getSingleLevel(level: Int): LevelInfo

    // Setup: the language chooser's rows

    /** The languages and special courses the server teaches. */
    suspend fun getCourses(): List<TargetLanguage>
}
