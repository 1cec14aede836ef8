/*
 * Holds what a flash card shows: the expression, flags for the favourite button, example sentence,
 * translation and play button, and an optional handler for taps on referenced expressions.
 */
package flashcard

import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.expression.ExpressionReference

data class FlashCardModel(
    val expression: Expression,
    val showFavouriteButton: Boolean,
    val showExampleSentence: Boolean,
    val showExpressionTranslation: Boolean,
    val showPlayButton: Boolean,
    val onExpressionClick: ((ExpressionReference) -> Unit)? = null
) {

    /**
     * Shorter form for cards without an example sentence: showExampleSentence is always false and
     * onExpressionClick stays null.
     */
    constructor(
        expression: Expression,
        showFavouriteButton: Boolean,
        showExpressionTranslation: Boolean,
        showPlayButton: Boolean
    ) : this(
        expression = expression,
        showFavouriteButton = showFavouriteButton,
        showExampleSentence = false,
        showExpressionTranslation = showExpressionTranslation,
        showPlayButton = showPlayButton
    )
}
