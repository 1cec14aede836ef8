/*
 * Collects the view model's navigation effects for the fragment and turns each into an Android
 * action: starting a lesson, opening the shop on its sales destination or its default one, or
 * finishing the activity.
 */
package renmenix

import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import kotlinx.coroutines.flow.collectLatest
import launcher.LessonLauncher

internal suspend fun SearchLessonsFragment.subscribeToActions(){
    // collectLatest cancels the handling of an effect if a newer one arrives before it finishes.
    viewModel.actions.collectLatest {
        when (it) {
            is SearchLessonsEffect.NavigateToLesson -> {
                LessonLauncher.startLesson(requireActivity(), it.lessonArguments)
            }
            is SearchLessonsEffect.NavigateToSales -> {
                LessonLauncher.startShop(
                    requireActivity(),
                    ShopActivityStartDestination.Sales(it.salesMode),
                )
            }
            SearchLessonsEffect.NavigateToShop -> {
                LessonLauncher.startShop(requireActivity())
            }
            SearchLessonsEffect.NavigateBack -> {
                requireActivity().finish()
            }
        }
    }
}
