/*
 * Defines the three actions the flash card pager's view model sends to its fragment: finishing,
 * moving to a page, and reporting the shown expression.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

sealed class FlashCardsPagerAction{
    data object ReturnFinishedResult : FlashCardsPagerAction()
    data class NavigateToNextFlashcard(val nextFlashCardPosition : Int) : FlashCardsPagerAction()
    data class NotifyParentAboutCurrentExpression(val currentExpressionId: Long) : FlashCardsPagerAction()
}
