// Stands in for the app's backend server: its content endpoints (the levels of each course, the
// change of the user's level, the content of a level and the users' lesson progress), in process,
// over the records of dashboard.json beside this file.
package api

import com.google.gson.Gson
import java.io.InputStreamReader

class ContentApi(data: ContentData = load()) {

    class LevelRecord(
        val level: Int,
        val name: String,
        val subtitle: String?,
        val info: String?,
        val enabled: Boolean,
        val progressionId: String,
        val icon: String?,
    )

    class CourseRecord(val languageCode: String, val levels: List<LevelRecord>)

    /** A PA exam's requirement: the lesson to finish first, with the name and code shown. */
    class RequirementRecord(val lessonId: Long, val name: String, val code: String)

    /** One entry of a level's content: kind SECTION, LESSON or PRACTICE; a lesson has [exercises]. */
    class SkeletonItemRecord(
        val kind: String,
        val id: Long,
        val title: String,
        val icon: String? = null,
        val type: String? = null,
        val premium: Boolean = false,
        val exercises: Int = 0,
        val requires: RequirementRecord? = null,
    )

    class SkeletonRecord(val languageCode: String, val level: Int, val items: List<SkeletonItemRecord>)

    /** How many exercises of a lesson a user has done. */
    class ProgressRecord(val userId: Long, val lessonId: Long, val done: Int)

    class ContentData(
        val courses: List<CourseRecord>,
        val skeletons: List<SkeletonRecord>? = null,
        val lessonProgress: List<ProgressRecord>? = null,
    )

    private val courses: Map<String, CourseRecord> = data.courses.associateBy { it.languageCode }
    private val skeletons: List<SkeletonRecord> = data.skeletons.orEmpty()
    private val lessonProgress: MutableList<ProgressRecord> = data.lessonProgress.orEmpty().toMutableList()

    /**
     * The content of a course's level for a user; a PA exam keeps its requirement only while the
     * user has not finished the required lesson. An unknown level is a server error.
     */
    fun getSkeleton(languageCode: String, level: Int, userId: Long): List<SkeletonItemRecord> =
        skeleton(languageCode, level).items.map { item ->
            val required = item.requires
            if (required != null && isFinished(userId, required.lessonId)) {
                SkeletonItemRecord(item.kind, item.id, item.title, item.icon, item.type, item.premium, item.exercises)
            } else {
                item
            }
        }

    /** The first lesson of the level the user has not finished; null when all are done. */
    fun getNextLessonId(languageCode: String, level: Int, userId: Long): Long? =
        skeleton(languageCode, level).items.firstOrNull { it.kind == "LESSON" && !isFinished(userId, it.id) }?.id

    /** The exercises done by the user in a lesson, and the lesson's exercise count. */
    fun getLessonProgress(userId: Long, lessonId: Long): Pair<Int, Int> {
        val lesson = lesson(lessonId)
        val done = lessonProgress.firstOrNull { it.userId == userId && it.lessonId == lessonId }?.done ?: 0
        return done to lesson.exercises
    }

    /**
     * Records the lesson as done by the user (a lesson of the level's content). Returns the share of
     * the level's lessons the user has finished, and whether this lesson finished the level.
     */
    fun finishLesson(userId: Long, languageCode: String, level: Int, lessonId: Long): Pair<Float, Boolean> {
        val lessons = skeleton(languageCode, level).items.filter { it.kind == "LESSON" }
        fun share() = lessons.count { isFinished(userId, it.id) }.toFloat() / lessons.size
        val before = share()
        lessons.firstOrNull { it.id == lessonId }?.let { lesson ->
            lessonProgress.removeAll { it.userId == userId && it.lessonId == lessonId }
            lessonProgress += ProgressRecord(userId, lessonId, lesson.exercises)
        }
        val after = share()
        return after to (after == 1f && before < 1f)
    }

    private fun isFinished(userId: Long, lessonId: Long): Boolean =
        getLessonProgress(userId, lessonId).let { (done, total) -> done >= total }

    private fun lesson(lessonId: Long): SkeletonItemRecord =
        skeletons.flatMap { it.items }.firstOrNull { it.id == lessonId && it.kind == "LESSON" }
            ?: throw IllegalArgumentException("No lesson $lessonId")

    private fun skeleton(languageCode: String, level: Int): SkeletonRecord =
        skeletons.firstOrNull { it.languageCode == languageCode && it.level == level }
            ?: throw IllegalArgumentException("No content for level $level of course $languageCode")

    /** The language (or course) codes of the courses, in the data's order. */
    fun getCourseCodes(): List<String> = courses.keys.toList()

    /** The levels of the course with this language code; an unknown code is a server error. */
    fun getLevels(languageCode: String): CourseRecord =
        courses[languageCode] ?: throw IllegalArgumentException("No course for language $languageCode")

    /**
     * Checks a level change: the level must be one of the course's levels and open to choose.
     * Returns the level record.
     */
    fun changeLevel(languageCode: String, level: Int): LevelRecord {
        val record = getLevels(languageCode).levels.firstOrNull { it.level == level }
            ?: throw IllegalArgumentException("Level $level is not part of course $languageCode")
        check(record.enabled) { "Level $level of course $languageCode can't be chosen" }
        return record
    }

    companion object {
        fun load(resource: String = "/api/dashboard.json"): ContentData =
            ContentApi::class.java.getResourceAsStream(resource)!!.use {
                Gson().fromJson(InputStreamReader(it, Charsets.UTF_8), ContentData::class.java)
            }
    }
}
