/*
 * Drives a single-choice exercise screen by keeping the learner's chosen option per question,
 * building display rows from the loaded exercise, those choices and the evaluation result, and
 * submitting the choices for grading. The exercise and evaluation flows come from the base class
 * and are combined with a private selection map, so a change to any of the three rebuilds the
 * rows. Selections are accepted only while evaluation is null or an error, and each submitted
 * result state is written back into the evaluation flow.
 */
package app.singlechoice

import androidx.lifecycle.viewModelScope
import answeroption.OptionItem
import answeroption.OptionState
import audio.player.AudioPlayer
import audio.player.AudioPlayerViewModel
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceExercise
import com.belriria.student.model.learning.exercise.Audio
import crashlytics.CrashlyticsLogger
import evaluation.AnswerSelection
import evaluation.ExerciseEvaluation
import exercise.common.BaseExerciseViewModel
import app.exercise.repository.ExerciseRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import request.EvaluationRequest
import app.result.ResultState
import settings.AppSettingsRepository
import app.user.repository.UserRepository
import vibration.Vibrator
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong
import vibration.VibrationEffect.CLICK as VibrationEffectTap

/**
 * Audio calls not overridden here reach the injected player view model through interface
 * delegation, and the same instance is also passed to the base class.
 */
class SingleChoiceViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val audioPlayerViewModel: AudioPlayerViewModel,
    appSettingsRepository: AppSettingsRepository,
    private val vibrator: Vibrator,
) : BaseExerciseViewModel<SingleChoiceExercise, ExerciseEvaluation>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext,
    audioPlayerViewModel,
    appSettingsRepository
), SingleChoiceViewModel, AudioPlayerViewModel by audioPlayerViewModel {
    /**
     * Keyed by question id with the chosen option id as the value, so each question holds at most
     * one answer and choosing again replaces the earlier one.
     */
    private val _selectedAnswerIdsByQuestionId = MutableStateFlow<Map<Long, Long>>(emptyMap())
    private val selectedAnswerIdsByQuestionId = _selectedAnswerIdsByQuestionId.asStateFlow()

    override val questions: StateFlow<List<DragAndDropEvent>> =
        combine(
            exercise.filterNotNull(),
            selectedAnswerIdsByQuestionId,
            evaluation
        ) { exercise, selectedAnswerIdsByQuestion, evaluation ->
            val evaluationData = evaluation?.data
            // One row per question in exercise order; the row type is 1 for reading and listening
            // multiple-choice exercises and 2 for any other exercise.
            exercise.questions.map { question ->
                DragAndDropEvent(
                    question.id,
                    question.text,
                    question.options.map { option ->
                        val selectedAnswerId = selectedAnswerIdsByQuestion[question.id]
                        // Example: question 5 has options 10 and 11, and the map is {5 to 11}.
                        // Before evaluation, 11 is SELECTED and 10 is PLACED. Once evaluation data
                        // exists, 11 becomes CORRECT only if its answer for question 5 is marked
                        // correct; otherwise, including when there is no such answer, it becomes
                        // INCORRECT.
                        val status = when {
                            selectedAnswerId == option.id -> if (evaluationData == null) OptionState.SELECTED else run answer@ {
                                evaluationData.answers?.find { it.questionId == question.id }
                                    ?.takeIf { it.isCorrect }?.let {
                                        return@answer OptionState.CORRECT
                                    }
                                OptionState.INCORRECT
                            }

                            else -> OptionState.PLACED
                        }
                        OptionItem(status, option)
                    },
                    ViewHolderType = if (exercise is MultipleChoiceReadingExercise || exercise is MultipleChoiceListeningExercise) 1 else 2
                )
            }
        }.stateIn(
            viewModelScope,
            sharingStarted,
            emptyList()
        )

    // Emits the exercise id once every question has a selected answer, otherwise null.
    override val exerciseIdIfFilled: StateFlow<Long?> =
        exercise
            .filterNotNull()
            .combine(selectedAnswerIdsByQuestionId) { exercise, map ->
                if (exercise.questions.any { !map.containsKey(it.id) }) null
                else exercise.id
            }.stateIn(
                viewModelScope,
                sharingStarted,
                null
            )

    private suspend fun createUiState(): EvaluationRequest {
        // Answers are sorted by the position of their question in the displayed rows, and an id
        // missing from the rows gets index -1 and sorts first. The lesson id and the exercise must
        // already be loaded.
        val questionIds: List<Long> = this.questions.value.map { it.id }
        return EvaluationRequest(
            lessonId = lessonId.value!!,
            exerciseId = exercise.value!!.id,
            sessionId = exercise.value!!.sessionId,
            answers = _selectedAnswerIdsByQuestionId.first().entries.map {
                AnswerSelection(questionId = it.key, optionId = it.value)
            }.sortedBy { questionIds.indexOf(it.questionId) }
        )
    }

    override fun attachAudioPlayer(audioPlayer: AudioPlayer) {
        audioPlayerViewModel.attachAudioPlayer(audioPlayer)
    }

    override fun pausePlayback() {
        audioPlayerViewModel.pausePlayback()
    }

    override fun releasePlayer() {
        audioPlayerViewModel.releasePlayer()
    }

    override fun stopPlayback() {
        audioPlayerViewModel.stopPlayback()
    }

    override fun onAnswerSelectedForQuestion(
        questionId: Long,
        answerId: Long
    ) {
        // Each call starts its own coroutine that waits until evaluation is null or an error. A
        // tap made while a result is loading or shown is therefore held back rather than dropped,
        // and it is applied only if evaluation later returns to one of those states.
        viewModelScope.launch {
            // Answers can only be changed while the exercise is not evaluated or the evaluation failed.
            evaluation.filter { it == null || it is ResultState.UiStateError }.take(1).collectLatest {
                _selectedAnswerIdsByQuestionId.update { old ->
                    old + (questionId to answerId)
                }
                // Tap feedback fires only after the selection has been stored.
                vibrator(VibrationEffectTap)
            }
        }
    }

    /**
     * Suspends until an exercise is loaded, then returns its audio, which may be null.
     */
    override suspend fun getExerciseAudio(): Audio? {
        return exercise.filterNotNull().first().audio
    }

    override fun onEvaluationRequested() {
        audioPlayerViewModel.stopPlayback()
        viewModelScope.launch(coroutineContext) {
            // Collectors see Loading first, then a Success for each evaluation the repository
            // emits, after passing through bindFlow.
            exerciseRepository.evaluate(
                createUiState()
            ).map<ExerciseEvaluation, ResultState<ExerciseEvaluation>> { ResultState.Success(it) }.onStart { emit(ResultState.Loading()) }
                .bindFlow()
                .collect {
                    // Storing Loading or Success here holds back later answer changes, because
                    // onAnswerSelectedForQuestion waits for null or an error.
                    mutableEvaluation.value = it
                    it.data?.let {
                        // Only states carrying data vibrate: strong for a correct result and light
                        // otherwise.
                        vibrator(if (it.isCorrect) VibrationEffectStrong else VibrationEffectLight)
                    }
                }
        }
    }
}
