/*
 * Drives a fill-the-gap exercise screen by turning each non-null exercise from the base view model
 * into a FillTheGapModel, whose flows of solving text, active gap and selected answers feed the UI
 * state exposed here. Taps on answer options go to the current model. Evaluation combines lesson,
 * exercise and selections into a request, writes the result to the shared evaluation state and
 * pushes per-gap correctness back into the model. Audio is delegated by interface delegation.
 * Video calls are forwarded to the injected YouTube player view model, which is also given the
 * video when a YouTube exercise arrives.
 */
package dalsalix

import androidx.lifecycle.viewModelScope
import elviren.AnswerItem
import elviren.AnswerStyle
import audio.player.AudioPlayerViewModel
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.BaseFillTheGapExercise
import com.belriria.student.model.learning.exercise.YouTubeFillTheGapExercise
import crashlytics.CrashlyticsLogger
import domain.ExerciseType
import app.result.ResultState
import evaluation.GapsSolutionResponse
import exercise.common.BaseExerciseViewModel
import app.exercise.repository.ExerciseRepository
import veldabex.ExerciseWithGapsSolution
import veldabex.FillTheGapModel
import settings.AppSettingsRepository
import app.user.repository.UserRepository
import vibration.VibrationEffect
import vibration.Vibrator
import youtubeplayer.YouTubePlayerViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FillTheGapViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val fillTheGapModelFactory: FillTheGapModelFactory,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val youTubePlayerViewModel: YouTubePlayerViewModel,
    audioPlayerViewModel: AudioPlayerViewModel,
    appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator,
) : BaseExerciseViewModel<BaseFillTheGapExercise, GapsSolutionResponse>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository,
), FillTheGapViewModel, YouTubePlayerViewModel, AudioPlayerViewModel by audioPlayerViewModel {

    /**
     * Shared eagerly with a replay of one, so model.first() in fillTheGapWithOption and evaluation
     * suspends until an exercise arrives and then returns the model of the latest one. Each new
     * exercise creates a new model, and the flatMapLatest calls below switch to its flows.
     */
    private val model: SharedFlow<FillTheGapModel> =
        exercise
            .filterNotNull()
            .map { fillTheGapModelFactory.create(viewModelScope, it.sourceText, true) }
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    override val instructionText = exercise
        .filterNotNull()
        .map { it.instructions }
        .stateIn(viewModelScope, started = SharingStarted.Lazily, initialValue = "")

    override val solvingFieldText = model
        .flatMapLatest { it.solvingFieldText }
        .stateIn(viewModelScope, sharingStarted, null)

    /**
     * Stays null until the model reports an active gap.
     */
    private val activeGapIndex = model
        .flatMapLatest { it.getActiveGapIndex() }
        .stateIn(viewModelScope, sharingStarted, null)

    private val selectedAnswerByGapIndex = model
        .flatMapLatest { it.getSelectedAnswers() }
        .stateIn(viewModelScope, sharingStarted, emptyMap())

    override val answerItems = combine(
        exercise.filterNotNull(),
        selectedAnswerByGapIndex,
        activeGapIndex,
    ) { exercise, selectedAnswerByGapIndex, activeGapIndex ->
        // In shared exercises an option already used in any gap is shown as a placeholder
        val isShared = exercise.type == ExerciseType.FILL_THE_GAP_SHARED_READING ||
                exercise.type == ExerciseType.FILL_THE_GAP_SHARED_GRAMMAR
        // When the options lookup for the active gap yields null, the list is empty. Example: a
        // shared type with selections {0: A, 1: B} and gap 2 offering A, B, C marks A and B as
        // placeholders and C as default. In a non-shared type, only the option equal to the active
        // gap's own selection is a placeholder.
        exercise.gapOptions[activeGapIndex]?.map { option ->
            val isSelected = if (isShared) {
                selectedAnswerByGapIndex.values.contains(option)
            } else {
                option == selectedAnswerByGapIndex[activeGapIndex]
            }
            AnswerItem(
                style = if (isSelected) {
                    AnswerStyle.PLACEHOLDER
                } else {
                    AnswerStyle.DEFAULT
                },
                answer = option,
                id = option.id,
            )
        } ?: emptyList()
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * Emits the exercise id only when the number of selected entries equals the number of entries
     * in gapOptions. For example, three selections out of four gaps give null. The check counts
     * entries and does not look at which gaps they belong to.
     */
    override val exerciseIdIfFilled = combine(
        exercise.filterNotNull(),
        selectedAnswerByGapIndex,
    ) { exercise, selectedAnswerByGapIndex ->
        if (selectedAnswerByGapIndex.size == exercise.gapOptions.size) exercise.id
        else null
    }
        .stateIn(viewModelScope, sharingStarted, null)

    override fun fillTheGapWithOption(item: AnswerItem) {
        viewModelScope.launch {
            // PLACEHOLDER items are ignored, so tapping an option that is already used or selected
            // changes nothing and does not vibrate.
            if (item.style == AnswerStyle.DEFAULT) {
                val currentModel = model.first()

                currentModel.selectAnswer(item.answer)

                vibrator.vibrate(VibrationEffect.Light)
            }
        }
    }

    override fun onEvaluationRequested() {
        launchEvaluation {
            // Hides the video before the request is built.
            youTubePlayerViewModel.hideVideo()
            combine(
                lessonId.filterNotNull(),
                exercise.filterNotNull(),
                selectedAnswerByGapIndex,
            ) { lessonId, exercise, selectedAnswerByGapIndex ->
                ExerciseWithGapsSolution(
                    lessonId,
                    exercise.id,
                    exercise.sessionId,
                    selectedAnswerByGapIndex,
                )
            }
                .distinctUntilChanged()
                .flatMapLatest {
                    exerciseRepository.evaluate(it)
                }
                .map<GapsSolutionResponse, ResultState<GapsSolutionResponse>> { ResultState.Success(it) }
                .onStart { emit(ResultState.Loading()) }
                .bindFlow()
                .collect { resultState ->
                    mutableEvaluation.value = resultState
                    if (resultState is ResultState.Success) {
                        // Builds a map from gap id to its correct flag, where a repeated id keeps
                        // its last value. The model uses this map to mark each gap, and the
                        // vibration reflects only the overall result.
                        val gaps = resultState.data.gaps.associate { it.id to it.correct }
                        model.first().setGapResults(gaps)
                        vibrator.vibrate(
                            if (resultState.data.isCorrect) {
                                VibrationEffect.Success
                            } else {
                                VibrationEffect.Error
                            }
                        )
                    }
                }
        }
    }

    /**
     * Suspends until an exercise is present, then reads its audio.
     */
    override suspend fun getExerciseAudio(): Audio? = exercise.filterNotNull().first().audio

    override fun onExerciseChanged(exercise: BaseFillTheGapExercise) {
        // Runs the base handling first. Only YouTube exercises with a non-null video load it into
        // the player, and other exercises leave the player as it is.
        super.onExerciseChanged(exercise)
        (exercise as? YouTubeFillTheGapExercise)
            ?.video
            ?.let(youTubePlayerViewModel::loadVideo)
    }

    /**
     * These members pass straight through to the injected player view model, so video state lives
     * there and not in this class.
     */
    override val video get() = youTubePlayerViewModel.video
    override val videoState get() = youTubePlayerViewModel.videoState
    override fun hideVideo() = youTubePlayerViewModel.hideVideo()
    override fun showVideo() = youTubePlayerViewModel.showVideo()
    override fun closeVideo() = youTubePlayerViewModel.closeVideo()

    override fun seekVideoTo(timeSeconds: Float) = youTubePlayerViewModel.seekVideoTo(timeSeconds)

    override fun replayVideo() = youTubePlayerViewModel.replayVideo()

    override fun pauseVideo() = youTubePlayerViewModel.pauseVideo()

    override fun playVideo() = youTubePlayerViewModel.playVideo()

    override fun loadVideo(video: YouTubeVideo) {
        youTubePlayerViewModel.loadVideo(video)
    }

    override fun unloadVideo() {
        youTubePlayerViewModel.unloadVideo()
    }
}
