package renmenix

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode

/**
 * One-off navigation events from the view model, each handled once by the fragment in
 * subscribeToActions.
 */
sealed class RenmeNixEffect {
    data class NavigateToLesson(val lessonArguments: LessonArguments) : RenmeNixEffect()
    data class NavigateToSales(val salesMode: SalesMode) : RenmeNixEffect()
    data object NavigateToShop : RenmeNixEffect()
    data object NavigateBack : RenmeNixEffect()
}
