/*
 * Contract for a view model that exposes the current expression and its favourite flag as state
 * flows, with an action to toggle the favourite.
 */
package expression.viewmodel

import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.StateFlow

interface ExpressionViewModel {
    val expression: StateFlow<Expression?>
    val isFavourite: StateFlow<Boolean>

    fun setExpression(expression: Expression)
    fun onFavouriteButtonClicked()
    fun enableTranslationReplacement()
}
