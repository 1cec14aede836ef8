package chooser

import com.belriria.student.R

/** A level of a course or of a special course's module list, with its icon. */
interface LevelIconSource {
    val level: Int
    val iconRes: Int?
}

/** One module of a special course: its level number and icon. */
data class CourseModule(override val level: Int, override val iconRes: Int?) : LevelIconSource

/** The special courses and their modules, looked up by the course's language code. */
enum class CourseModules(val languageCode: String, val modules: List<CourseModule>) {
    EN_PA(
        "en_pa",
        listOf(
            CourseModule(0, R.drawable.ic_level_entry_enabled),
            CourseModule(1, R.drawable.ic_level_entry_enabled),
            CourseModule(2, R.drawable.ic_level_elementary_enabled),
            CourseModule(3, R.drawable.ic_level_intermediate_enabled),
            CourseModule(4, R.drawable.ic_level_intermediate_enabled),
        )
    )
}
