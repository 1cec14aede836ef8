package pronunciation

import action.ActionChannel
import app.exercise.state.DragAndDropViewState
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.PronunciationExercise
import exercise.common.LessonSharedViewModelImpl
import flashcard.FlashCardModel
import kotlinx.coroutines.flow.StateFlow
import permission.PermissionResult
import speechrecognizer.SpeechRecognizerState

/** Pronunciation exercise: the learner holds the record button and says the expression. */
interface PronunciationActions : LessonSharedViewModelImpl<PronunciationExercise, DragAndDropViewState> {
    val actions: ActionChannel<PronunciationActionsState>
    val shouldShowBlockerView: StateFlow<Boolean>
    val speechRecognizerState: StateFlow<SpeechRecognizerState>
    val flashCardModel: StateFlow<FlashCardModel?>

    fun onTouchEvent(touchEvent: TouchEvent)
    fun onPlayButtonClicked()
    fun onSettingsButtonClicked()
    fun onPermissionStateChanged(permissionState: PermissionResult)
    suspend fun getAudioToPlay(): Audio?
    fun cancelSpeechRecognition()
    fun clearSrResult()
    fun onDestroy()
    fun onPermissionGrantedNavigated()
}

/** One-shot actions of the pronunciation screen. */
sealed class PronunciationActionsState {
    object Idle : PronunciationActionsState()
    object ExerciseFilled : PronunciationActionsState()
    object NavigateToSettings : PronunciationActionsState()
    object SpeechServiceError : PronunciationActionsState()
    data class LanguageNotSupported(val languageNameRes: Int) : PronunciationActionsState()
}

/** What the screen does: record (while the recognizer listens), play the audio, or nothing. */
enum class PronunciationState {
    IDLE,
    AUDIO_PLAYBACK,
    RECORDING,
}

/** The screen's inputs: a gesture on the record button or a click on play. */
sealed class DragAndDropEvent {
    data class Touch(val gesture: TouchGesture) : DragAndDropEvent()
    object PlayButtonClicked : DragAndDropEvent()
}
