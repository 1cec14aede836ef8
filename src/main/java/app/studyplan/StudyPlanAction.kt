/*
 * The cases without data are plain objects, so each is a single shared instance; the data cases
 * carry lesson arguments or a sales mode for the screen to open.
 */
package app.studyplan

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode

/** One-shot actions of the study plan to its screen. */
sealed class StudyPlanAction {
    object Next : StudyPlanAction()
    data class OpenLesson(val lessonArguments: LessonArguments) : StudyPlanAction()
    /**
     * Carries the same argument type as OpenLesson; only the case tells the screen which
     * destination to open.
     */
    data class OpenPlacementTest(val lessonArguments: LessonArguments) : StudyPlanAction()
    data class ShowSales(val salesMode: SalesMode) : StudyPlanAction()
    object UnknownTimeTraveller : StudyPlanAction()
    object Dismiss : StudyPlanAction()
    object ShowProgress : StudyPlanAction()
}
