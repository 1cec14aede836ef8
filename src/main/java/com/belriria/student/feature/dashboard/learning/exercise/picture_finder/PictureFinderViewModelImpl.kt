/*
 * Runs a picture finder exercise in which the learner taps one point for each question. Each touch
 * stores a point for the active question, keyed by question id. Each "next" press moves cyclically
 * to the next question until every question has a point, and then asks for an evaluation built
 * from the lesson, the exercise and the points. Derived flows expose the current question, the
 * exercise id once all questions are answered, and the graphical options from a successful
 * evaluation. Vibration marks each press and the correctness of each result.
 */
package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import androidx.lifecycle.viewModelScope
import com.belriria.student.common.Point
import app.result.ResultState
import vibration.Vibrator
import vibration.VibrationEffectDefault
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong
import exercise.common.BaseExerciseViewModel
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import app.exercise.repository.ExerciseRepository
import com.belriria.student.model.learning.exercise.PictureFinderExercise
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * It is an implementation of [BaseExerciseViewModel] for
 * picture finder exercise
 */
class PictureFinderViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val vibrator: Vibrator,
) : BaseExerciseViewModel<PictureFinderExercise, EvaluationResult>(
    crashlytics = crashlytics,
    userRepository = userRepository,
    exerciseRepository = exerciseRepository,
    coroutineContext = coroutineContext
), PictureFinderActions {

    /**
     * Only ever advanced modulo the question count, so it wraps back to the first question instead
     * of running past the last one.
     */
    private val _activeQuestionIndex = MutableStateFlow(0)
    val activeQuestionIndex = _activeQuestionIndex.asStateFlow()

    /**
     * A second touch on the same question replaces its earlier point, so the map size equals the
     * number of answered questions.
     */
    private val _selectedPointsByQuestionId = MutableStateFlow<Map<Long, Point>>(emptyMap())
    val selectedPointsByQuestionId = _selectedPointsByQuestionId.asStateFlow()

    /**
     * Stays false, because this flow is created once and never written.
     */
    override val showCheckButton = MutableStateFlow(false).asStateFlow()

    override val exerciseIdIfFilled = combine(
        exercise.filterNotNull(),
        selectedPointsByQuestionId,
    ) { localExercise, selectedPointsByQuestionId ->
        val isExerciseFilled = localExercise.questions.size == selectedPointsByQuestionId.size
        // With 3 questions, 3 stored points give the id and 2 give null; this depends on the map
        // keys being this exercise's question ids.
        localExercise.id.takeIf { isExerciseFilled }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Loading states are filtered out, so the last successful options stay visible while a new
     * evaluation is loading.
     */
    override val evaluatedGraphicalOptions = evaluation
        .filterIsInstance<ResultState.UiStateSuccess<EvaluationResult>>()
        .map { it.data.graphicalOptions }
        .stateIn(viewModelScope, sharingStarted, null)

    override val activePotentialAnswer = combine(
        exercise.filterNotNull(),
        activeQuestionIndex,
    ) { localExercise, activeQuestionIndex ->
        localExercise.questions[activeQuestionIndex]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override fun jumpToNextExpression() {
        viewModelScope.launch {
            val selectedPoints = selectedPointsByQuestionId.first()
            val localExercise = exercise.filterNotNull().first()
            // Every press gives the default feedback, before an evaluation's result can give its own.
            vibrator.vibrate(VibrationEffectDefault)
            if (selectedPoints.size != localExercise.questions.size) {
                // With 4 questions and the index at 3, (3 + 1) % 4 = 0 wraps back to the first
                // question.
                _activeQuestionIndex.update { it.plus(1) % localExercise.questions.size }
            } else {
                onEvaluationRequested()
            }
        }
    }

    override fun onEvaluationRequested() {
        val currentState = evaluation.value
        // Once a successful result is stored, further requests do nothing, so a passed exercise is
        // not evaluated again.
        if (currentState is ResultState.UiStateSuccess<*>) return

        // The combined flow keeps listening after the first request, so later touches produce new
        // requests during this collection.
        val pictureFinderEvaluationRequestFlow = combine(
            lessonId.filterNotNull(),
            exercise.filterNotNull(),
            selectedPointsByQuestionId.filterNotNull()
        ) { lessonId, exerciseSnapshot, selectedPoints ->
            EvaluationRequest(
                lessonId = lessonId,
                exerciseId = exerciseSnapshot.id,
                exerciseSessionId = exerciseSnapshot.sessionId,
                selectedPoints = selectedPoints
            )

        }

        launchEvaluation {
            // distinctUntilChanged skips identical requests, and flatMapLatest cancels an
            // evaluation still in progress when a newer request arrives.
            bindFlow(
                this@PictureFinderViewModelImpl,
                pictureFinderEvaluationRequestFlow
                    .distinctUntilChanged()
                    .flatMapLatest { exerciseRepository.evaluate(it) }
                    .map<EvaluationResult, ResultState<EvaluationResult>> { ResultState.UiStateSuccess(it) }
                    .onStart { emit(ResultState.Loading(0)) }
            ).collect {
                mutableEvaluation.value = it
                // Loading states carry no data, so they update the state but trigger no vibration.
                val evaluationResult = it.data ?: return@collect
                val vibrationEffectType = if (evaluationResult.isCorrect) {
                    VibrationEffectStrong
                } else {
                    VibrationEffectLight
                }
                vibrator.vibrate(vibrationEffectType)
            }
        }
    }

    override fun onTouch(point: Point) {
        viewModelScope.launch {
            // The point goes to whichever question is active when this coroutine runs, not
            // necessarily the one shown when the touch happened.
            val activeQuestion = exercise.filterNotNull().first().questions[activeQuestionIndex.first()]
            val activeQuestionId = activeQuestion.id

            _selectedPointsByQuestionId.update {
                it.plus(
                    activeQuestionId to point
                )
            }
        }
    }

}
