/*
 * Contract for a flash card view model that joins the audio player, expression and base view model
 * roles with a source of FlashCardAction events, and exposes the card state and a translation as
 * nullable StateFlows.
 */
package flashcard

import audio.player.AudioPlayerViewModel
import events.UiEventSource
import base.BaseViewModel
import com.belriria.student.model.learning.expression.Expression
import expression.translation.Translation
import expression.viewmodel.ExpressionViewModel
import kotlinx.coroutines.flow.StateFlow

interface FlashCardViewModel: AudioPlayerViewModel, ExpressionViewModel, BaseViewModel,
    UiEventSource<FlashCardAction> {

    val flashCardModel: StateFlow<FlashCardModel?>
    fun playExpressionAudio()
    val translation: StateFlow<Translation?>
    fun showExpression(expression: Expression, showFavouriteButton: Boolean)
    fun onCloseClicked()
    fun selectExpression(id: Long, withAutoPlayback: Boolean)
}
