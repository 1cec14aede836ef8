package renmenix

import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.practice.search_lessons.RenmeNixFragment
import kotlinx.coroutines.flow.collectLatest
import launcher.LessonLauncher

internal suspend fun RenmeNixFragment.subscribeToActions(){
    // collectLatest cancels handling of an earlier effect when a new one arrives.
    viewModel.actions.collectLatest {
        when (it) {
            is RenmeNixEffect.NavigateToLesson -> {
                LessonLauncher.startLesson(requireActivity(), it.lessonArguments)
            }
            is RenmeNixEffect.NavigateToSales -> {
                LessonLauncher.startShop(
                    requireActivity(),
                    ShopActivityStartDestination.Sales(it.salesMode),
                )
            }
            RenmeNixEffect.NavigateToShop -> {
                LessonLauncher.startShop(requireActivity())
            }
            RenmeNixEffect.NavigateBack -> {
                // Going back finishes the whole hosting activity, not only this fragment.
                requireActivity().finish()
            }
        }
    }
}
