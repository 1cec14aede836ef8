package com.belriria.student.feature.dashboard.learning.flash_card

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.StateFlow

/**
 * The flash cards pager: the expressions shown as cards, the current page, and the pager's actions.
 */
interface FlashCardsPagerViewModel : BaseViewModel {
    val isInstructionVisible: StateFlow<Boolean>
    val expressions: StateFlow<List<Expression>>

    /** The favourite flag of every expression, keyed by id, as it stands now. */
    val expressionsFavouriteState: FlashCardsPagerViewModelImpl.ExpressionsFavouriteState
    val currentExpressionId: StateFlow<Long?>
    val isLastPage: StateFlow<Boolean>
    val actionsFlow: ActionChannel<FlashCardsPagerAction>

    fun stopAudio()
    fun setArguments(expressions: List<Expression>, instructionVisible: Boolean)
    fun onPageSelected(position: Int)
    fun onNextButtonClicked()
    fun vibrate()
    fun updateExpression(expression: Expression)
}
