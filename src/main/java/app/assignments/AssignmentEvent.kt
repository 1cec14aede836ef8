/*
 * Lists the one-off commands the assignments screen can receive: open a lesson, open sales, or
 * toggle list item animations.
 */
package app.assignments

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode

sealed class AssignmentEvent {
    data class NavigateToLesson(val lessonArguments: LessonArguments) : AssignmentEvent()
    data class NavigateToSales(val salesMode: SalesMode) : AssignmentEvent()
    data object EnableItemAnimations : AssignmentEvent()
    data object DisableItemAnimations : AssignmentEvent()
}
