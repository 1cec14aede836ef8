/*
 * Shows the end-of-lesson summary that UserProgressSummaryViewModel holds. If the view model has
 * no summary yet, the fragment waits for the first result from the lesson's shared view model and
 * hands it over. The view then collects the summary, the old-level flag, the skills and a stream
 * of DragAndDropEvent actions. The level text fades in first and tells the view model when it is
 * done; the actions then drive the level bar, the level-up badge, the old level's dismissal and
 * the screen's exit.
 */
package com.belriria.student.feature.dashboard.learning.lesson.user_progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.StatusItemBinding
import binding.FragmentUserProgressSummaryBinding
import com.belriria.student.R
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import coroutines.CoroutineLauncher
import feature.userprogress.DragAndDropEvent
import feature.userprogress.UserProgressSummaryViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import launcher.LessonLauncher
import shared.LessonSharedViewModelImpl
import kotlin.math.roundToInt

/**
 * The progress summary at a lesson's end (in the lesson screen, in place of the lesson's items):
 * the level's progress with its level-up, the skills practised, the expressions learnt; its primary
 * button leads to the shop's sales, or closes the lesson.
 */
class UserProgressSummaryFragment : BaseFragment() {

    override lateinit var viewModel: UserProgressSummaryViewModel

    lateinit var binding: FragmentUserProgressSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUserProgressSummaryBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A summary without a user counts as not set, so a recreated view that already has one
        // skips this step; the provider returns the activity's instance of the shared view model,
        // and only its first non-null summary is used.
        if (viewModel.resultSummary.value.user == null) lifecycleScope.launch {
            val lesson = ViewModelProvider(requireActivity())[LessonSharedViewModelImpl::class.java]
            viewModel.setArgument(lesson.lessonResultSummary.filterNotNull().first())
        }
        binding.closeButton.setOnClickListener { viewModel.onCloseClicked() }
        binding.primaryButton.setOnClickListener { viewModel.onPrimaryButtonClicked() }
        // The view model is told only when the fade to full opacity ends.
        binding.levelText.animate().alpha(1f).withEndAction { viewModel.onLevelTextViewFadeIn() }
        CoroutineLauncher.launchInFragment(this) {
            launch {
                viewModel.resultSummary.collect { summary ->
                    binding.primaryButton.setText(if (summary.salesInfo != null) R.string.summary_primary_sales else R.string.summary_primary_close)
                    // Null or empty expressions leave the text empty; two expressions "a" and "b"
                    // fill the string with "a, b", the default separator of joinToString.
                    binding.expressions.text = summary.learnedExpressions?.takeIf { it.isNotEmpty() }
                        ?.let { expressions -> getString(R.string.summary_expressions, expressions.joinToString { it.expression }) }
                }
            }
            launch { viewModel.showOldLevel.collect { binding.oldLevel.visibility = if (it) View.VISIBLE else View.GONE } }
            launch {
                viewModel.skillItems.collect { skills ->
                    binding.skills.removeAllViews()
                    // All skill rows are rebuilt for each list: the container is cleared, then one
                    // StatusItem is inflated and attached per skill.
                    skills.forEach { StatusItemBinding.inflate(layoutInflater, binding.skills, true).skillName.text = it.name }
                }
            }
            launch { viewModel.actions.collect(::onAction) }
        }
    }

    private fun onAction(action: DragAndDropEvent) {
        when (action) {
            is DragAndDropEvent.LevelProgress -> binding.levelProgress.progress = (action.ratio * 100).roundToInt()
            // Ignored unless the summary says the lesson raised the level.
            DragAndDropEvent.ShowLevelUp -> if (viewModel.resultSummary.value.user?.level?.isLevelUp == true) binding.levelUp.visibility = View.VISIBLE
            DragAndDropEvent.Dismiss -> viewModel.dismissOldLevel()
            DragAndDropEvent.Finish -> binding.progressContainer.alpha = 1.0f
            is DragAndDropEvent.Purchase -> LessonLauncher.startShopActivity(requireActivity(), ShopActivityStartDestination.Sales(action.salesMode))
            // Finishes the whole lesson screen, not only this fragment.
            DragAndDropEvent.Close -> requireActivity().finish()
            // the server stand-in asks for no in-app review (the store's review library is not served)
            DragAndDropEvent.InAppReview -> Unit
        }
    }
}
