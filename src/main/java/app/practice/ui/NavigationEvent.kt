/*
 * Closed set of UI commands for the practice screen. The three objects without fields toggle list
 * item animations or start the tooltip flow. The others navigate, and some carry the arguments the
 * target needs. Because the class is sealed, a when over it can be exhaustive.
 */
package app.practice.ui

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode

sealed class NavigationEvent {
    data object DisableItemAnimations : NavigationEvent()
    data object EnableItemAnimations : NavigationEvent()
    data object StartPracticeComponentsTooltipFlow : NavigationEvent()

    data class NavigateToSales(val salesMode: SalesMode.FetchByPosition) : NavigationEvent()
    data class NavigateToExpressionList(val type: ExpressionListType) : NavigationEvent()
    data object NavigateToExpressionStrengthInfo : NavigationEvent()
    data class NavigateToLesson(val lessonArguments: LessonArguments) : NavigationEvent()
}
