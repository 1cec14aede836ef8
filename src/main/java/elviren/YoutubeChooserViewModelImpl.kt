/*
 * Backs a multiple-choice exercise tied to a YouTube video: the user picks one answer, then asks
 * for that single choice to be evaluated. The exercise, selection and evaluation flows are
 * combined into styled answer items for the UI. The selected id also signals readiness through
 * exerciseIdIfFilled. Video control goes to an injected player view model, which reloads whenever
 * the exercise changes. Evaluation results land in the base class's mutableEvaluation, and once
 * that holds any value, further selections are ignored.
 */
package elviren

import crashlytics.CrashlyticsLogger
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.YoutubeChooserExercise
import exercise.DragOption
import app.exercise.state.DragAndDropViewState
import evaluation.EvaluationPoint
import evaluationrequest.EvaluationRequest
import exercise.common.BaseExerciseViewModel
import app.exercise.repository.ExerciseRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.result.ResultState
import vibration.Vibrator
import vibration.VibrationEffect
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong
import youtube.YouTubePlayerViewModel

/**
 * Player methods that are not overridden here reach youTubePlayerViewModel through Kotlin's
 * interface delegation.
 */
class YoutubeChooserViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val youTubePlayerViewModel: YouTubePlayerViewModel,
    private val vibrator: Vibrator
) : BaseExerciseViewModel<YoutubeChooserExercise, DragAndDropViewState>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext
),
    YoutubeChooserViewModel, YouTubePlayerViewModel by youTubePlayerViewModel {

    /**
     * Stays null until the user picks an answer, and it is only written by selectAnswer.
     */
    private val _selectedAnswerId = MutableStateFlow<Long?>(null)
    val selectedAnswerId = _selectedAnswerId.asStateFlow()

    /**
     * Emits nothing new until the exercise is non-null, so the UI sees the empty initial list
     * first. After that, any change to the exercise, selection or evaluation rebuilds every item.
     */
    override val answers = combine(
        exercise.filterNotNull(),
        selectedAnswerId,
        evaluation
    ) { exercise, selectedAnswerId, evaluationState ->
        val dragAndDropViewState = evaluationState?.getOrNull()
        exercise.potentialAnswers.map { potentialAnswer ->
            val style = AnswerItemFactory.create(
                id = potentialAnswer.id,
                selectedAnswerId = selectedAnswerId,
                dragAndDropViewState = dragAndDropViewState,
                selectedStyleType = AnswerStyle.PLACED
            )
            AnswerItem(
                style = style,
                answer = DragOption(
                    potentialAnswer.text,
                    potentialAnswer.id,
                    false
                )
            )
        }
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * Stays null until an answer is chosen. The exercise id is read at emission time, so it can be
     * null if no exercise has loaded yet.
     */
    override val exerciseIdIfFilled = selectedAnswerId.filterNotNull().map { exercise.value?.id }
        .stateIn(viewModelScope, sharingStarted, null)

    override fun selectAnswer(answerId: Long) {
        // Any evaluation value, including the loading state, freezes the selection so the
        // evaluated answer cannot change underneath the result.
        if (mutableEvaluation.value == null) {
            _selectedAnswerId.value = answerId
            vibrator.vibrate(VibrationEffect.Selection)
        }
    }

    override fun playVideo() {
        youTubePlayerViewModel.playVideo()
    }

    override fun pauseVideo() {
        youTubePlayerViewModel.pauseVideo()
    }

    override fun seekTo(seconds: Float) {
        youTubePlayerViewModel.seekTo(seconds)
    }

    override fun releasePlayer() {
        youTubePlayerViewModel.releasePlayer()
    }

    override fun onEvaluationRequested() {
        // Playback is stopped before evaluation so the video does not keep running behind the
        // result.
        youTubePlayerViewModel.stopVideo()
        launchEvaluation {
            // Builds a request only once an answer, lesson and exercise are all present.
            // Only the first complete request is sent; a newer evaluation request cancels the
            // earlier collection.
            combine(
                selectedAnswerId.filterNotNull(),
                lessonId.filterNotNull(),
                exercise.filterNotNull()
            ) { selectedAnswerId, lessonId, exercise ->
                EvaluationRequest(
                    lessonId,
                    exercise.id,
                    exercise.sessionId,
                    listOf(EvaluationPoint(-1L, selectedAnswerId))
                )
            }.distinctUntilChanged()
                .take(1)
                .flatMapLatest { evaluateRequest ->
                    exerciseRepository.evaluate(evaluateRequest)
                }.map<DragAndDropViewState, ResultState<DragAndDropViewState>> {
                    // Each evaluated view state is wrapped as a success.
                    ResultState.UiStateSuccess(it)
                }.onStart {
                    // Loading is emitted first, which immediately makes mutableEvaluation non-null
                    // and so blocks selectAnswer during the request.
                    emit(ResultState.UiStateLoading())
                }.bindFlow()
                .collect { result ->
                    mutableEvaluation.value = result
                    // Haptic feedback fires only when the result carries a view state: strong for
                    // a correct answer, light otherwise.
                    result.getOrNull()?.let {
                        val vibrationEffect = if (it.isCorrect) {
                            VibrationEffectStrong
                        } else {
                            VibrationEffectLight
                        }
                        vibrator.vibrate(vibrationEffect)
                    }
                }
        }
    }

    override fun stopVideo() {
        youTubePlayerViewModel.stopVideo()
    }

    override fun replayVideo() {
        youTubePlayerViewModel.replayVideo()
    }

    override fun loadVideo(video: YouTubeVideo) {
        youTubePlayerViewModel.loadVideo(video)
    }

    override fun onExerciseChanged(exercise: YoutubeChooserExercise) {
        // The base class handles the exercise change before the new exercise's video is loaded
        // into the player.
        super.onExerciseChanged(exercise)
        youTubePlayerViewModel.loadVideo(exercise.video)
    }
}
