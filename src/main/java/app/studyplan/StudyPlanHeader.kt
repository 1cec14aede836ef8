/*
 * Header state made up of title text, an optional language level, and a flag that picks one of two
 * header string resources.
 */
package app.studyplan

import com.belriria.student.R
import chooser.ChooserLevel as LanguageLevel

data class StudyPlanHeader(
    private val isForSpecialCourse: Boolean,
    val titleText: String,
    val languageLevel: LanguageLevel?
) {
    val titleResId: Int
        get() = if (isForSpecialCourse) {
            R.string.study_plan_special_course_header
        } else {
            R.string.study_plan_header
        }
}
