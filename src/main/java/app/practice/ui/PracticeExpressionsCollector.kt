/*
 * Runs the practice-expressions tooltip sequence in order: the tab balloon, then the view model
 * notification, then the strength balloon. Each await suspends before the next step.
 */
package app.practice.ui

import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment

internal class PracticeExpressionsCollector(
    private val fragment: PracticeExpressionsFragment,
) {
    suspend fun collect() {
        (fragment.parentFragment as? PracticeFragment)?.let {
            fragment.tabBalloon.awaitAlignBottom(it.currentBinding.tabLayoutContainer)
        }

        fragment.viewModel.onExpressionsShown()

        fragment.strengthBalloon.awaitAlignBottom(fragment.binding.strengthContent.strengthLottieView)
    }
}
