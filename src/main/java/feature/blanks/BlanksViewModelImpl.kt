package feature.blanks

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import exercise.DragOption
import app.user.repository.UserRepository
import audio.player.AudioPlayerViewModel
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.BlanksExercise
import crashlytics.CrashlyticsLogger
import evaluation.EvaluationResult
import exercise.common.BaseExerciseViewModel
import app.exercise.repository.ExerciseRepository
import dalsalix.FillTheGapModelFactory
import veldabex.ExerciseWithGapsSolution
import veldabex.FillTheGapModel
import keyboard.KeyboardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.result.ResultState
import settings.AppSettingsRepository
import userinput.SpeechInputViewModel
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong
import vibration.Vibrator
import kotlin.coroutines.CoroutineContext

/**
 * View model for a fill-the-blanks exercise. It builds a gap model for each loaded exercise and
 * derives the screen state from that model. Audio playback and speech input are forwarded to the
 * injected view models through delegation.
 */
class BlanksViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val fillTheGapModelFactory: FillTheGapModelFactory,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    audioPlayerViewModel: AudioPlayerViewModel,
    appSettingsRepository: AppSettingsRepository,
    private val userInputViewModel: SpeechInputViewModel,
    private val vibrator: Vibrator,
) : BaseExerciseViewModel<BlanksExercise, EvaluationResult>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository,
),
    BlanksViewModel,
    AudioPlayerViewModel by audioPlayerViewModel,
    SpeechInputViewModel by userInputViewModel
{

    // A new model is created for each non-null exercise from its source text. Eager sharing with
    // replay 1 keeps the latest model, so model.first() in the handlers returns it at once, or
    // suspends until the first exercise arrives.
    private val model: SharedFlow<FillTheGapModel> = exercise.filterNotNull().map {
        fillTheGapModelFactory.create(viewModelScope, it.sourceText, false)
    }.shareIn(
        viewModelScope,
        SharingStarted.Eagerly,
        replay = 1,
    )


    // flatMapLatest follows only the newest model and drops the previous model's stream. The value
    // stays null until the first model emits.
    private val solvingFieldText: StateFlow<CharSequence?> = model.flatMapLatest {
        it.solvingFieldText
    }.stateIn(viewModelScope, sharingStarted, null)

    override fun getSolvingFieldText(): StateFlow<CharSequence?> = solvingFieldText

    // A null value means no gap is active. Both the check button and the input prefill depend on
    // this.
    private val activeGapIndex: StateFlow<Long?> = model.flatMapLatest {
        it.getActiveGapIndex()
    }.stateIn(viewModelScope, sharingStarted, null)


    override val actions: ActionChannel<BlanksAction> = ActionChannelFactory.create(this)

    // The check button is shown only when no gap is active and the evaluation is not a Success.
    // For example, an active index of 2 hides it, while a null index with a Loading result shows
    // it.
    override val showCheckButton: StateFlow<Boolean> = activeGapIndex.combine(
        evaluation
    ) { activeGapIndex, result ->
        activeGapIndex == null && result !is ResultState.Success
    }.stateIn(viewModelScope, sharingStarted, false)


    // Holds the answer chosen for each gap index, starting empty. Its size is compared with the
    // gap count to decide whether the exercise is filled.
    private val selectedAnswerByGapIndex: StateFlow<Map<Long, DragOption>> = model.flatMapLatest {
        it.getSelectedAnswers()
    }.stateIn(viewModelScope, sharingStarted, emptyMap())

    // Emits true when every gap has an answer; for example, 3 gaps with 2 answers gives false.
    // This is a plain Flow, so each collector subscribes separately. Replacing an answer in a full
    // map emits true again.
    private val filled: Flow<Boolean> = model.map {
        it.getGapsCount()
    }.combine(selectedAnswerByGapIndex.map { it.size }) { gapCount: Int, answerCount: Int ->
        gapCount == answerCount
    }

    override fun getActiveGapIndex(): StateFlow<Long?> = activeGapIndex

    // On each filled emission the current exercise is read. Its id is published only when filled
    // is true, and the result is null if the exercise is still null.
    override val exerciseIdIfFilled: StateFlow<Long?> = filled.map { filled ->
        val exercise = exercise.first()
        if (filled) {
            exercise?.id
        } else {
            null
        }
    }.stateIn(viewModelScope, sharingStarted, null)

    init {
        viewModelScope.launch {
           // A Filled action is sent for every true emission, including repeated ones, not only
           // the first.
           filled.filter { it }.collect {
               actions.send(BlanksAction.Filled)
           }
        }
        viewModelScope.launch {
            // When the active gap changes, the input is prefilled with the text already chosen for
            // that gap. It becomes an empty string when the gap has no answer or no gap is active.
            activeGapIndex.map { index ->
                index?.let { selectedAnswerByGapIndex.value[it]?.text }.orEmpty()
            }.collect {
                userInputText.value = it
            }
        }
    }

    override fun onSubmitButtonClicked() {
        viewModelScope.launch {
            // Null input, or input that is blank after trimming, returns without selecting
            // anything.
            val answer = userInputText.first()?.trim() ?: return@launch
            if (answer.isEmpty()) return@launch
            // Submit the typed text as an answer
            model.first().selectAnswer(
                DragOption(
                    text = answer,
                    id = -1L,
                    selected = false
                )
            )
            // The input is cleared only after the answer has reached the model.
            clearText()
        }
    }

    override fun onEvaluationRequested() {
        launchEvaluation {
            // Evaluation waits for a non-null lesson id and exercise. distinctUntilChanged skips
            // identical solutions. flatMapLatest cancels a running evaluation when the answers
            // change.
            val flow = combine(
                lessonId.filterNotNull(),
                exercise.filterNotNull(),
                selectedAnswerByGapIndex,
            ) { lessonId, exercise, answers ->
                ExerciseWithGapsSolution(
                    lessonId,
                    exercise.id,
                    exercise.sessionId,
                    answers,
                )
            }.distinctUntilChanged().flatMapLatest {
                exerciseRepository.evaluate(
                    it,
                )
            }.map<EvaluationResult, ResultState<EvaluationResult>> {
                ResultState.Success(it)
            }.onStart {
                // Loading(0) is emitted before the first repository result, so the check button
                // stays visible until a Success arrives.
                emit(ResultState.Loading(0))
            }.bindFlow()
            flow.collect { result ->
                mutableEvaluation.value = result
                if (result is ResultState.Success) {
                    // Maps each gap id to its correctness; a later entry with the same id
                    // overwrites an earlier one.
                    val gapResultMap = mutableMapOf<Long, Boolean>()
                    result.data.gaps.forEach { gapFeedback ->
                        gapResultMap[gapFeedback.id] = gapFeedback.correct
                    }
                    val model = model.first()
                    model.setGapResults(gapResultMap)
                    // A strong vibration marks a fully correct exercise and a light one any other
                    // result.
                    vibrator.vibrate(if (result.data.correct) VibrationEffectStrong else VibrationEffectLight)
                }
            }
        }
    }

    override fun onKeyboardVisibilityChanged(keyboardState: KeyboardState) {
        viewModelScope.launch {
            // The keyboard state is always forwarded, but the active gap is cleared only when the
            // keyboard closes.
            userInputViewModel.setKeyboardState(keyboardState)
            if (keyboardState == KeyboardState.CLOSED) {
                model.first().clearActiveGap()
            }
        }
    }

    override suspend fun getExerciseAudio(): Audio? {
        // Suspends until a non-null exercise exists.
        return exercise.filterNotNull().first().audio
    }

    override fun onExerciseChanged(exercise: BlanksExercise) {
        super.onExerciseChanged(exercise)
        // The base handling runs first, then speech input is configured with the exercise's target
        // language.
        userInputViewModel.setArguments(exercise.targetLanguage, false, null)
    }


}
