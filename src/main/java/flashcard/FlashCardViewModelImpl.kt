/*
 * Drives a flash card. showExpression stores the expression and the favourite-button flag, and the
 * first expression is passed to the delegated expression view model. flashCardModel is built once
 * that view model emits an expression and the flag is set. The parent screen reports its current
 * expression through selectExpression: a different id closes the card, and the same id plays the
 * audio. Close requests reach the screen as FlashCardAction.Close on the actions channel.
 */
package flashcard

import androidx.lifecycle.viewModelScope
import audio.player.AudioPlaybackStrategy
import audio.player.AudioPlayer
import audio.player.AudioPlayerViewModel
import crashlytics.CrashlyticsLogger
import settings.AppSettingsRepository
import app.user.repository.UserRepository
import settings.UserSettingsRepository
import action.ActionChannel
import action.ActionChannelFactory
import base.BaseViewModelImpl
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.expression.ExpressionReference
import expression.translation.Translation
import expression.viewmodel.ExpressionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class FlashCardViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val audioPlayerViewModel: AudioPlayerViewModel,
    private val expressionViewModel: ExpressionViewModel,
    private val appSettingsRepository: AppSettingsRepository,
    private val slowAudioPlaybackStrategy: AudioPlaybackStrategy,
    private val userSettingsRepository: UserSettingsRepository,
    private val audioPlayer: AudioPlayer,
) : BaseViewModelImpl(crashlytics, userRepository), FlashCardViewModel,
    AudioPlayerViewModel by audioPlayerViewModel,
    ExpressionViewModel by expressionViewModel {

    /**
     * Both stay null until showExpression is first called.
     */
    private val _showFavouriteButton = MutableStateFlow<Boolean?>(null)
    private val _expression = MutableStateFlow<Expression?>(null)

    // Only the first expression shown is handed on to the expression view model
    private val firstExpression = _expression.filterNotNull().take(1)
    override val actions: ActionChannel<FlashCardAction> = ActionChannelFactory.create<FlashCardAction>(this)

    private val _translation = MutableStateFlow<Translation?>(null)
    override val translation = _translation.asStateFlow()

    /**
     * Null until the parent calls selectExpression. Because a MutableStateFlow drops equal values,
     * reporting the same id twice does not run the collector in init again.
     */
    private val currentExpressionIdInParent = MutableStateFlow<Long?>(null)

    /**
     * Emits null until the expression view model has a non-null expression and
     * _showFavouriteButton is set. It starts eagerly, so it is kept current even with no
     * collector. Example sentence, translation and play button are always shown.
     */
    override val flashCardModel: StateFlow<FlashCardModel?> = combine(
        expressionViewModel.expression.filterNotNull(),
        _showFavouriteButton.filterNotNull()
    ) { expression, favouriteButtonVisible ->
        FlashCardModel(
                expression = expression,
                showFavouriteButton = favouriteButtonVisible,
                showExampleSentence = true,
                showExpressionTranslation = true,
                showPlayButton = true,
                onExpressionClick = ::handleNavigateToExpressionFlashCard
            )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Fixed at false, so the player never shows a seekbar here.
     */
    override val showSeekbarForPlayer: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    init {
        // Attaches the injected player before the slow-playback strategy is given the same audio
        // player view model.
        audioPlayerViewModel.setPlayer(audioPlayer)

        slowAudioPlaybackStrategy.initialize(
            scope = viewModelScope,
            audioPlayerViewModel = audioPlayerViewModel
        )

        with(viewModelScope) {
            // Closes the card when the parent moves to another expression, otherwise plays its audio
            launch {
                currentExpressionIdInParent.filterNotNull().collect {
                    // Here `expression` is the delegated expression view model's flow, so this
                    // waits until that view model holds an expression. Example: the parent reports
                    // 7 while the card shows 5, so the card closes.
                    val expression = expression.filterNotNull().first()
                    if(expression.id != it) {
                        actions.send(FlashCardAction.Close)
                    } else {
                        // The audio plays once only when the audio-repeat setting is off.
                        val doOnce = !appSettingsRepository.audioRepeatEnabled().first()
                        playAudio(expression.audio, doOnce)
                    }
                }
            }

            launch {
                // A later showExpression call still changes the favourite-button flag, because
                // _showFavouriteButton feeds flashCardModel directly.
                firstExpression.collect { expressionViewModel.setExpression(it) }
            }
        }
    }

    /**
     * Suspends until an expression exists, then plays it with the do-once flag false.
     */
    override fun playExpressionAudio() {
        viewModelScope.launch {
            val expression = expression.filterNotNull().first()
            playAudio(expression.audio, false)
        }
    }

    /**
     * flashCardModel needs both values, so no card appears until this has been called.
     */
    override fun showExpression(expression: Expression, showFavouriteButton: Boolean) {
        _expression.value = expression
        _showFavouriteButton.value = showFavouriteButton
    }

    override fun onCloseClicked() {
        actions.send(FlashCardAction.Close)
    }

    override fun selectExpression(id: Long, withAutoPlayback: Boolean) {
        // Set before the coroutine starts, so the collector in init reacts to this id even when
        // withAutoPlayback is false.
        currentExpressionIdInParent.value = id
        viewModelScope.launch {
            if (withAutoPlayback) {
                val expression = expression.filterNotNull().first()
                // Audio plays only when the card's expression is the one the parent selected.
                if (expression.id == id) {
                    playAudio(expression.audio, false)
                }
            }
        }
    }

    override fun onFavouriteButtonClicked() {
        expressionViewModel.onFavouriteButtonClicked()
    }

    override fun onPlaybackButtonClicked() {
        viewModelScope.launch {
            // Stops current playback before the strategy plays the audio again; the card stays open.
            audioPlayerViewModel.stop()
            // Replays the current expression's audio through the slow-playback strategy.
            slowAudioPlaybackStrategy.onAudioChanged(expression.filterNotNull().first().audio)
        }
    }

    /** An expression named in the card's text was tapped: the card shows that expression's translation. */
    private fun handleNavigateToExpressionFlashCard(reference: ExpressionReference) {
        // Overwrites any earlier translation, so only the last tapped reference is exposed.
        _translation.value = Translation(reference.expression, reference.translation)
    }
}
