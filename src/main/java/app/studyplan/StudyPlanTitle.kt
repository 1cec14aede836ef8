package app.studyplan

import com.belriria.student.R

data class StudyPlanTitle(
    private val isSpecialCourse: Boolean
) {
    /**
     * Picks the special course title when isSpecialCourse is set, otherwise the language title.
     */
    val titleResId: Int
        get() = if (isSpecialCourse) {
            R.string.study_plan_special_course_title
        } else {
            R.string.study_plan_title_lang
        }
}
