/*
 * The navigations a lesson search can ask for: a lesson with its arguments, sales in a given mode,
 * the shop, or back.
 */
package renmenix

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode

/**
 * Sealed, so a when over these effects covers all four cases without needing an else branch.
 */
sealed class SearchLessonsEffect {
    data class NavigateToLesson(val lessonArguments: LessonArguments) : SearchLessonsEffect()
    data class NavigateToSales(val salesMode: SalesMode) : SearchLessonsEffect()
    data object NavigateToShop : SearchLessonsEffect()
    data object NavigateBack : SearchLessonsEffect()
}
