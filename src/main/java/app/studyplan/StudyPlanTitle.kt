package app.studyplan

import com.belriria.student.R

data class StudyPlanTitle(
    private val forSpecialCourse: Boolean
) {
    /**
     * Picks the special course title when forSpecialCourse is set, otherwise the language title.
     */
    val titleResId: Int
        get() = if (forSpecialCourse) {
            R.string.study_plan_special_course_title
        } else {
            R.string.study_plan_title_lang
        }
}
