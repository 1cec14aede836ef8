/*
 * Runs a pronunciation exercise screen: it merges the speech recognizer state and the audio player
 * state into one recording, playback or idle state, routes record-button touches and play clicks
 * through that state, and turns the last recognized speech into an evaluation request. Touches
 * pass through recordButtonTouchEvent, are paired with the touch before them, become gestures on
 * event, and are then acted on according to the current PronunciationState. Recognizer output
 * lands in srResult, which both gates exerciseIdIfFilled and supplies the text that
 * onEvaluationRequested sends. Evaluation results go to mutableEvaluation, trigger a vibration,
 * can switch the recognizer mode after a wrong answer, and are reported to analytics, as are
 * recognizer errors.
 */
package pronunciation

import action.ActionChannel
import action.createActionChannel
import tracking.Analytics
import tracking.AnalyticsEvent
import tracking.AnalyticsEventWrapper
import androidx.lifecycle.viewModelScope
import settings.AppSettingsRepository
import audio.player.AudioPlaybackStrategy
import audio.player.AudioPlayerViewModel
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.PronunciationExercise
import crashlytics.CrashlyticsLogger
import dragdrop.model.ExerciseWithPronunciationSolution as EvaluationRequest
import exercise.common.BaseExerciseViewModel
import app.exercise.repository.ExerciseRepository
import app.exercise.state.DragAndDropViewState
import playback.PlaybackState
import expression.viewmodel.ExpressionViewModel
import flashcard.FlashCardModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import language.languageNameRes
import permission.PermissionRequester
import permission.PermissionResult
import permission.isPermissionDenied
import app.result.ResultState
import speechrecognizer.SpeechRecognizerAdapter
import speechrecognizer.SpeechRecognizerState
import app.user.repository.UserRepository
import vibration.ErrorVibration
import vibration.SuccessVibration
import vibration.Vibrator

/**
 * Player and expression members that are not overridden here are forwarded to the injected view
 * models, and the base class receives the same player and the repositories.
 */
class PronunciationViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerViewModel,
    expressionViewModel: ExpressionViewModel,
    appSettingsRepository: AppSettingsRepository,
    private val speechRecognizerAdapter: SpeechRecognizerAdapter,
    private val permissionRequester: PermissionRequester,
    private val slowAudioPlaybackStrategy: AudioPlaybackStrategy,
    private val analytics: Analytics,
    private val vibrator: Vibrator,
) : BaseExerciseViewModel<PronunciationExercise, DragAndDropViewState>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository
), PronunciationActions,
    AudioPlayerViewModel by audioPlayerViewModel,
    ExpressionViewModel by expressionViewModel {

    override val actions: ActionChannel<PronunciationActionsState> = createActionChannel(this)

    /**
     * Fixed at false, because the read-only view leaves nothing that can change it.
     */
    override val showSeekbarForPlayer: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    /**
     * True after a DENIED permission result, or after a return from settings while the permission
     * is still denied.
     */
    private var _shouldShowBlockerView = MutableStateFlow(false)
    override val shouldShowBlockerView: StateFlow<Boolean> = _shouldShowBlockerView
    /**
     * Set by onSettingsButtonClicked and read by onPermissionGrantedNavigated.
     */
    private var _isNavigatedToSettings = MutableStateFlow(false)
    private val isNavigatedToSettings: StateFlow<Boolean> = _isNavigatedToSettings
    /**
     * Fixed at false, in the same way as showSeekbarForPlayer.
     */
    override val showCheckButton: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    override val speechRecognizerState: StateFlow<SpeechRecognizerState> = speechRecognizerAdapter
        .state()
        .stateIn(viewModelScope, sharingStarted, SpeechRecognizerState.Idle)

    /**
     * With one extra buffer slot and no replay, tryEmit does not suspend, and it returns false and
     * drops the value when the slot is full.
     */
    private val event = MutableSharedFlow<DragAndDropEvent>(extraBufferCapacity = 1)
    private val recordButtonTouchEvent = MutableSharedFlow<TouchEvent>(extraBufferCapacity = 1)

    /**
     * Stays null until the first non-null expression arrives, and then builds one card per
     * expression.
     */
    override val flashCardModel: StateFlow<FlashCardModel?> = expressionViewModel.expression
        .filterNotNull()
        .map { FlashCardModel(it, true, true, true) }
        .stateIn(viewModelScope, sharingStarted, null)

    /**
     * Listening wins over playback, so Listening together with PLAYING yields RECORDING;
     * distinctUntilChanged keeps player updates that leave playbackState unchanged from re-running
     * the combine.
     */
    private val state: StateFlow<PronunciationState> = combine(
        speechRecognizerState,
        audioPlayerViewModel.playerState.map { it.playbackState }.distinctUntilChanged()
    ) { speechState, playbackState ->
        if (speechState is SpeechRecognizerState.Listening) {
            PronunciationState.RECORDING
        } else if (playbackState == PlaybackState.PLAYING) {
            PronunciationState.AUDIO_PLAYBACK
        } else {
            PronunciationState.IDLE
        }
    }.stateIn(viewModelScope, sharingStarted, PronunciationState.IDLE)

    /**
     * Null means there is no result yet; any non-null value, the empty string included, counts as
     * filled for exerciseIdIfFilled.
     */
    private val srResult = MutableStateFlow<String?>(null)

    // The exercise id, once a speech recognition result is available.
    override val exerciseIdIfFilled: StateFlow<Long?> =
        combine(exercise.filterNotNull(), srResult) { exercise, result ->
            if (result != null) exercise.id else null
        }
            .onEach {
                // This runs on each emission from combine, so two different results for one
                // exercise, such as "a" followed by "b", send ExerciseFilled twice.
                if (it != null) {
                    actions.send(PronunciationActionsState.ExerciseFilled)
                }
            }
            .stateIn(viewModelScope, sharingStarted, null)

    init {
        // The slow playback strategy is given the scope and the player before any collector
        // starts.
        slowAudioPlaybackStrategy.initialize(viewModelScope, audioPlayerViewModel)
        viewModelScope.launch {
            // Each new exercise pushes its expression and its recognizer mode, so a later exercise
            // replaces the mode of an earlier one.
            exercise.filterNotNull().collect { exercise ->
                expressionViewModel.setExpression(exercise.expression)
                speechRecognizerAdapter.setSrMode(exercise.expression.srMode)
            }
        }
        viewModelScope.launch {
            speechRecognizerState.collect { speechRecognizerState ->
                onSpeechStateChanged(speechRecognizerState)
                if (speechRecognizerState is SpeechRecognizerState.Speech) {
                    srResult.value = speechRecognizerState.result
                } else if (speechRecognizerState is SpeechRecognizerState.Error) {
                    // Codes 12 and 13 share one handling path. Any code not listed here only gets
                    // the analytics below.
                    when (speechRecognizerState.code) {
                        // Both codes mark the language as unsupported and tell the UI which
                        // language name to show, falling back to a fixed resource when no parent
                        // language code is available.
                        12, 13 -> {
                            analytics.update(AnalyticsEventWrapper(AnalyticsEvent.Pronunciation::class, null)) {
                                markUnsupportedLanguage()
                            }
                            // This is null when the exercise, its target language or its parent
                            // language is missing.
                            val code = exercise.value?.targetLanguage?.parentLanguageRes?.code
                            actions.send(
                                PronunciationActionsState.LanguageNotSupported(
                                    if (code != null) languageNameRes(code) else 2132017835
                                )
                            )
                        }

                        21 -> actions.send(PronunciationActionsState.SpeechServiceError)

                        22 -> analytics.update(AnalyticsEventWrapper(AnalyticsEvent.Pronunciation::class, null)) {
                            markServiceUnavailable()
                        }
                    }
                    // An empty string is stored only when no evaluation exists, which makes
                    // exerciseIdIfFilled report the exercise and makes a later evaluation send
                    // empty speech.
                    if (evaluation.value == null) {
                        srResult.value = ""
                    }
                    // Every error code, listed above or not, is recorded and sent here.
                    analytics.update(AnalyticsEventWrapper(AnalyticsEvent.Pronunciation::class, null)) {
                        setSpeechRecognizerError(speechRecognizerState.code)
                    }
                    analytics.send(AnalyticsEventWrapper(AnalyticsEvent.Pronunciation::class, null))
                } else if (speechRecognizerState is SpeechRecognizerState.Listening) {
                    // A new listening session clears the old result, so exerciseIdIfFilled drops
                    // back to null.
                    srResult.value = null
                }
            }
        }
        viewModelScope.launch {
            // flatMapLatest pairs each event with the PronunciationState current at the time it
            // arrives.
            state.flatMapLatest { state -> event.map { state to it } }.collect { (state, event) ->
                when (event) {
                    is DragAndDropEvent.Touch -> handleState(state, event.gesture)
                    // Runs in its own coroutine so that the suspending getAudioToPlay does not
                    // hold up the event collector; an active recording is cancelled before
                    // playback starts.
                    DragAndDropEvent.PlayButtonClicked -> viewModelScope.launch {
                        if (state == PronunciationState.RECORDING) {
                            speechRecognizerAdapter.cancel()
                        }
                        getAudioToPlay()?.let { audioPlayerViewModel.onAudioChanged(it) }
                    }
                }
            }
        }
        viewModelScope.launch {
            // Ignored touches are removed only while the permission is denied, and every other
            // touch passes.
            recordButtonTouchEvent.filterNot {
                it is TouchEvent.Ignored && isPermissionDenied(permissionRequester.getPermissionState())
            }
                // pairs each touch event with the one before it
                .runningFold(Pair<TouchEvent?, TouchEvent?>(null, null)) { previous, current ->
                    Pair(previous.second, current)
                }
                .drop(1)
                .collect { pair ->
                    event.tryEmit(DragAndDropEvent.Touch(toTouchGesture(pair)))
                }
        }
    }

    /**
     * Both IDLE and RECORDING pass the gesture to the recognizer, while a touch during playback
     * stops the player and sends Idle instead of recording.
     */
    private fun handleState(state: PronunciationState, gesture: TouchGesture) {
        when (state) {
            PronunciationState.IDLE -> {
                speechRecognizerAdapter.start(gesture)
            }

            PronunciationState.AUDIO_PLAYBACK -> {
                audioPlayerViewModel.stop()
                actions.send(
                    PronunciationActionsState.Idle,
                )
            }

            PronunciationState.RECORDING -> {
                speechRecognizerAdapter.start(gesture)
            }
        }
    }

    override fun onTouchEvent(touchEvent: TouchEvent) {
        // Touches are dropped while speech is being recognized.
        if (speechRecognizerState.value is SpeechRecognizerState.Recognizing) {
            return
        }
        recordButtonTouchEvent.tryEmit(touchEvent)
    }

    override fun onPlayButtonClicked() {
        event.tryEmit(DragAndDropEvent.PlayButtonClicked)
    }

    override fun onSettingsButtonClicked() {
        actions.send(PronunciationActionsState.NavigateToSettings)
        // The flag is set so that the next onPermissionGrantedNavigated re-checks the permission.
        _isNavigatedToSettings.value = true
    }

    override fun onPermissionStateChanged(permissionState: PermissionResult) {
        // Any result other than DENIED hides the blocker, but only GRANTED re-applies the
        // recognizer mode.
        _shouldShowBlockerView.value = permissionState == PermissionResult.DENIED
        if (permissionState == PermissionResult.GRANTED) {
            requestPermissionsSuccess()
        }
    }

    private fun requestPermissionsSuccess() {
        viewModelScope.launch {
            // Suspends until an exercise is present.
            val exercise = exercise.filterNotNull().first()
            speechRecognizerAdapter.setSrMode(exercise.expression.srMode)
        }
    }

    override fun onEvaluationRequested() {
        viewModelScope.launch {
            // The result is read once, when the call is made, and a null result is sent as an
            // empty string; a retry calls this method again and reads it afresh.
            val lastSpeech = srResult.value ?: ""
            combine(
                lessonId.filterNotNull(),
                exercise.filterNotNull()
            ) { id, exercise ->
                EvaluationRequest(id, exercise.id, exercise.sessionId, lastSpeech)
            }
                .take(1)
                .flatMapLatest { getExerciseEvaluator().evaluate(it) }
                .map<_, ResultState<DragAndDropViewState>> { ResultState.Success(it) }
                .onStart { emit(ResultState.Loading(0)) }
                .let { flow ->
                    val onRetry: () -> Unit = { onEvaluationRequested() }
                    // The flow is passed to the base class's error handling together with the
                    // retry callback.
                    handleErrors(flow, onRetry).bindFlow()
                }
                .onEach { result ->
                    result.data?.let {
                        // A vibration fires only for results that carry data.
                        vibrator.vibrate(if (it.isCorrect) SuccessVibration else ErrorVibration)
                    }
                    val evaluationResult = result.data
                    if (evaluationResult != null && !evaluationResult.isCorrect) {
                        val expression = expressionFlow().filterNotNull().first()
                        // After a wrong answer, any expression that is not set to
                        // USE_ANDROID_ENGINE switches the recognizer to USE_OPEN_AI_ENGINE.
                        if (expression.srMode != SrMode.USE_ANDROID_ENGINE) {
                            speechRecognizerAdapter.setSrMode(SrMode.USE_OPEN_AI_ENGINE)
                        }
                    }
                    // Every non-loading result, errors included, is recorded and sent.
                    if (result !is ResultState.Loading) {
                        analytics.update(AnalyticsEventWrapper(AnalyticsEvent.Pronunciation::class, null)) {
                            setEvaluationResult(lastSpeech, result)
                        }
                        analytics.send(AnalyticsEventWrapper(AnalyticsEvent.Pronunciation::class, null))
                    }
                }
                .collect {
                    // Loading states are stored as well, so observers see the request in progress.
                    mutableEvaluation.value = it
                }
        }
    }

    private fun expressionFlow() = expression

    /**
     * The short audio is preferred, the full audio is the fallback, and the result is null when
     * neither exists; both lookups wait for an exercise.
     */
    override suspend fun getAudioToPlay(): Audio? =
        exercise.filterNotNull().first().expression.shortAudio
            ?: exercise.filterNotNull().first().expression.audio

    override fun cancelSpeechRecognition() {
        speechRecognizerAdapter.cancel()
    }

    override fun clearSrResult() {
        // Clearing both values resets exerciseIdIfFilled to null and removes the evaluation that
        // controls the empty-string fallback on errors.
        srResult.value = null
        mutableEvaluation.value = null
    }

    override fun onDestroy() {
        speechRecognizerAdapter.destroy()
    }

    private fun onSpeechStateChanged(state: SpeechRecognizerState) {
        // Listening sets the player flag to false, and every other recognizer state sets it to
        // true.
        audioPlayerViewModel.setPlaying(state !is SpeechRecognizerState.Listening)
    }

    override fun onPermissionGrantedNavigated() {
        // The permission is re-checked only after a trip to settings, and the blocker is shown
        // while it stays denied.
        if (isNavigatedToSettings.value) {
            _shouldShowBlockerView.value = isPermissionDenied(permissionRequester.getPermissionState())
        }
    }
}
