package app.expression

import audio.player.AudioPlayerViewModel
import base.BaseViewModel
import com.belriria.student.model.learning.expression.Expression
import expression.viewmodel.ExpressionViewModel

/**
 * Contract for the expression item view model, combining base, expression and audio-player
 * behaviour with a call that supplies the Expression.
 */
interface ExpressionItemView : BaseViewModel, ExpressionViewModel, AudioPlayerViewModel {
    fun showExpression(expression: Expression)
}
