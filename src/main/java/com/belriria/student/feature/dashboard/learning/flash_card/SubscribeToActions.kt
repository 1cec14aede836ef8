/*
 * Connects the pager fragment to its view model's actions while the fragment's lifecycleScope is
 * active. Each action becomes either a page change or a fragment result posted to the parent
 * fragment's own fragment manager.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun FlashCardsPagerFragment.subscribeToActions() = lifecycleScope.launch {
    viewModel.actionsFlow.collect { action ->

        when (action) {
            is FlashCardsPagerAction.NavigateToNextFlashcard -> {
                // Moves the pager to the position computed in onNextButtonClicked.
                binding.viewPager.setCurrentItem(action.nextFlashCardPosition)
            }
            is FlashCardsPagerAction.ReturnFinishedResult -> {
                // Posts the favourite map under the finished key, reading the view model's list at
                // the moment the action arrives.
                requireParentFragment().parentFragmentManager
                    .setFragmentResult(
                        "FLASH_CARDS_PAGER_REQUEST_KEY",
                        bundleOf(
                            "FLASH_CARDS_PAGER_FINISHED" to viewModel.expressionsFavouriteState
                        )
                    )
            }
            is FlashCardsPagerAction.NotifyParentAboutCurrentExpression -> {
                requireParentFragment().parentFragmentManager
                    .setFragmentResult(
                        "FLASH_CARDS_PAGER_CURRENT_ITEM_KEY",
                        bundleOf(
                            "FLASH_CARDS_PAGER_CURRENT_ITEM" to action.currentExpressionId
                        )
                    )
                // Vibrates on every page selection, after the parent has been told which
                // expression is shown.
                viewModel.vibrate()
            }
        }
    }
}
