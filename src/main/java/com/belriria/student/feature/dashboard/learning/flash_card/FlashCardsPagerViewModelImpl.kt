/*
 * Holds the state of a flash card pager: the expressions passed to setArguments, the selected
 * page, and values derived from both. Page changes update currentPage and emit actions through a
 * channel that the fragment reacts to. The next button either moves one page on or signals that
 * the pager is finished. Favourite flags can be read as a parcelable map.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import action.ActionChannel
import action.createActionChannel
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import audio.player.AudioPlayer
import com.belriria.student.model.learning.expression.Expression
import vibration.VibrationEffect.Default as DefaultVibration
import vibration.Vibrator as VibrationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class FlashCardsPagerViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val audioPlayer: AudioPlayer,
    private val vibrator: VibrationManager
) : BaseViewModelImpl(crashlytics, userRepository), FlashCardsPagerViewModel {
    // Stays null until setArguments is called
    private val argument = MutableStateFlow<List<Expression>?>(null)
    /**
     * Skips the initial null, so the collector in init only sees lists that were actually passed
     * to setArguments.
     */
    private val firstArgument: Flow<List<Expression>> = argument.filterNotNull()
    private val _isInstructionVisible = MutableStateFlow(false)
    override val isInstructionVisible: StateFlow<Boolean> = _isInstructionVisible.asStateFlow()
    private val _expressions = MutableStateFlow<List<Expression>>(emptyList())
    override val expressions: StateFlow<List<Expression>> = _expressions.asStateFlow()

    /**
     * Built anew on each read from the current list; when ids repeat, associate keeps the flag of
     * the later entry.
     */
    override val expressionsFavouriteState: ExpressionsFavouriteState
        get() = ExpressionsFavouriteState(expressions.value.associate { it.id to it.isFavourite }) 
    private val currentPage = MutableStateFlow(0)

    /**
     * Null while the list is empty or the page index falls outside it, for example page 3 of a
     * three-item list, whose indices are 0 to 2.
     */
    override val currentExpressionId = combine(expressions, currentPage) { list, index ->
        if (list.isNotEmpty() && index in list.indices) {
            list[index].id
        } else {
            null
        }
    }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Compares ids rather than indices: with three expressions, page 2 yields the last id, so the
     * result is true.
     */
    override val isLastPage = combine(currentExpressionId, expressions) { currentId, list ->
        currentId == list.lastOrNull()?.id

    }.stateIn(viewModelScope, sharingStarted, false)

    val actions = createActionChannel<FlashCardsPagerAction>(this)
    override val actionsFlow: ActionChannel<FlashCardsPagerAction>
        get() = actions


    override fun stopAudio() {
        audioPlayer.stop()
    }

    /**
     * Passing a new list later replaces the whole list, including any edits made by
     * updateExpression.
     */
    override fun setArguments(expressions: List<Expression>, instructionVisible: Boolean) {
        this.argument.value = expressions
        _isInstructionVisible.value = instructionVisible
    }



    /**
     * Records the page first, so that currentExpressionId and isLastPage follow it, then tells the
     * parent which expression is shown.
     */
    override fun onPageSelected(position: Int) {
        currentPage.value = position
        actions.trySend(FlashCardsPagerAction.NotifyParentAboutCurrentExpression(expressions.value[position].id))
    }

    init {
        viewModelScope.launch {
            firstArgument.collect {
                _expressions.value = it
            }
        }
    }

    /**
     * Reads the current values of isLastPage and currentPage. On page 1 of three it sends
     * NavigateToNextFlashcard(2); on page 2 it sends ReturnFinishedResult.
     */
    override fun onNextButtonClicked() {
        viewModelScope.launch {
            if (isLastPage.first()) {
                actions.trySend(FlashCardsPagerAction.ReturnFinishedResult)
            } else {
                val nextFlashCardPosition = currentPage.first() + 1
                actions.trySend(FlashCardsPagerAction.NavigateToNextFlashcard(nextFlashCardPosition))
            }
        }
    }

    override fun vibrate() {
        vibrator.vibrate(DefaultVibration)
    }
    /**
     * Swaps in the given expression wherever the id matches; when nothing matches, the list
     * content stays the same.
     */
    override fun updateExpression(expression: Expression) {
        _expressions.value = _expressions.value.map {
            if (it.id == expression.id) {
                expression
            } else {
                it
            }
        }
    }

    /**
     * Parcelable, so it can be placed in the Bundle of the fragment result.
     */
    @Parcelize
    data class ExpressionsFavouriteState(val states: Map<Long, Boolean>) : Parcelable
}
