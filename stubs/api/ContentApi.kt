// Stands in for the app's backend server: its content endpoints (the levels of each course, and
// the change of the user's level), in process, over the records of dashboard.json beside this file.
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

    class ContentData(val courses: List<CourseRecord>)

    private val courses: Map<String, CourseRecord> = data.courses.associateBy { it.languageCode }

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
