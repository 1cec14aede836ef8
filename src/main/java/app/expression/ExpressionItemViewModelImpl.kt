/*
 * View model for one expression item. Expression and audio-player members are forwarded to the
 * injected view models, and this class adds showing an expression and slow replay. showExpression
 * must run first to set the audio the playback button replays; before that, the button only stops
 * playback.
 */
package app.expression

import androidx.lifecycle.viewModelScope
import app.scope.CloseableCoroutineScope
import app.user.repository.UserRepository
import audio.player.AudioPlaybackStrategy
import audio.player.AudioPlayerViewModel
import base.BaseViewModelImpl
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.expression.Expression
import expression.viewmodel.ExpressionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import crashlytics.CrashlyticsLogger

class ExpressionItemViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val expressionViewModel: ExpressionViewModel,
    private val audioPlayerViewModel: AudioPlayerViewModel,
    private val slowAudioPlaybackStrategy: AudioPlaybackStrategy,
) : BaseViewModelImpl(crashlytics, userRepository), ExpressionItemView, ExpressionViewModel by expressionViewModel, AudioPlayerViewModel by audioPlayerViewModel {
    private val audio: MutableStateFlow<Audio?> = MutableStateFlow(null)

    init {
        // The strategy receives a scope built from viewModelScope's coroutine context and the
        // player it drives, and this happens before the player is prepared.
        slowAudioPlaybackStrategy.initialize(CloseableCoroutineScope(viewModelScope.coroutineContext), audioPlayerViewModel)
        audioPlayerViewModel.prepare()
    }

    /**
     * Nothing ever updates this flow, so the seekbar flag always stays false.
     */
    override val showSeekbarForPlayer: StateFlow<Boolean> = MutableStateFlow(false)

    override fun showExpression(expression: Expression) {
        expressionViewModel.setExpression(expression)
        audio.value = expression.audio
        audioPlayerViewModel.loadAudio(expression.audio)
    }

    override fun onPlaybackButtonClicked() {
        viewModelScope.launch {
            audioPlayerViewModel.stop()
            // first() on a StateFlow returns the current value at once; a null audio skips the
            // replay.
            audio.first()?.let {  slowAudioPlaybackStrategy.onAudioChanged(it) }
        }
    }

    override fun onFavouriteButtonClicked() = expressionViewModel.onFavouriteButtonClicked()
}
