/*
 * Drives a match-the-pairs exercise, in which each fixed item on the left gets one answer chosen
 * from a shared pool of options. One map from item position to answer id is the single mutable
 * selection state, and it sits next to a highlighted position. The pair rows, the option list and
 * the "filled" signal are each combined from that map and the exercise and shared as StateFlows.
 * Choosing an option fills the highlighted slot and moves the highlight to the next empty slot.
 * Evaluation sends one snapshot of the map to the repository and stores the result, which then
 * colours the pair rows.
 */
package app.soldelio

import androidx.lifecycle.viewModelScope
import crashlytics.CrashlyticsLogger
import app.exercise.repository.ExerciseRepository
import app.result.ResultState
import app.user.repository.UserRepository
import vibration.Vibrator
import vibration.VibrationEffect
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong
import com.belriria.student.model.learning.exercise.MatchThePairsExercise
import exercise.common.BaseExerciseViewModel
import exercise.DragOption
import app.evaluation.ExerciseData
import veldabex.ExerciseWithGapsSolution
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MatchThePairsViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val vibrator: Vibrator,
) : BaseExerciseViewModel<MatchThePairsExercise, ExerciseData>(
    crashlytics,
    userRepository,
    exerciseRepository,
    coroutineContext
), MatchThePairsInteractor {

    /**
     * Key is the index into fixExerciseItems and value is the id of a potential answer; a missing
     * key means the slot is still empty.
     */
    private val _pairedAnswerIdsByPosition = MutableStateFlow<Map<Int, Long>>(emptyMap())
    val pairedAnswerIdsByGapPosition: StateFlow<Map<Int, Long>> = _pairedAnswerIdsByPosition.asStateFlow()

    /**
     * Emits the exercise id only when the number of paired slots equals potentialAnswers.size, and
     * null otherwise, so it stays null until every slot has a pairing.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> = combine(
        exercise.filterNotNull(),
        pairedAnswerIdsByGapPosition,
    ) { exercise, pairedAnswerIdsByPosition ->
        if (exercise.potentialAnswers.size != pairedAnswerIdsByPosition.size) {
            null
        } else exercise.id
    }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * Starts on slot 0, so the first option chosen fills the first item.
     */
    private val _highlightedPairPosition = MutableStateFlow(0)
    private val highlightedPairPosition: StateFlow<Int> = _highlightedPairPosition.asStateFlow()

    /**
     * Rebuilt whenever the exercise, the pairings, the highlight or the evaluation changes, so the
     * rows show both editing state and graded state.
     */
    override val pairs: StateFlow<List<MatchThePairViewModel>> = combine(
        exercise.filterNotNull(),
        pairedAnswerIdsByGapPosition,
        highlightedPairPosition,
        evaluation
    ) { exercise, pairedAnswerIdsByPosition, highlightedPairPosition, evaluation ->
        createPairs(exercise, pairedAnswerIdsByPosition, highlightedPairPosition, evaluation)

    }.stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * The full answer pool is always listed, with each option flagged according to whether it is
     * already used in a pair.
     */
    override val selectableOptions: StateFlow<List<DragOption>> = combine(
        exercise.filterNotNull(),
        pairedAnswerIdsByGapPosition,
    ) { exercise, pairedAnswerIdsByPosition ->
        createSelectableOptions(exercise, pairedAnswerIdsByPosition)
    }.stateIn(viewModelScope, sharingStarted, emptyList())

    override fun onOptionSelected(optionId: Long) {
        // An answer already placed in some slot cannot be placed again, so each answer id appears
        // at most once in the map.
        if (pairedAnswerIdsByGapPosition.value.values.contains(optionId)) return
        val currentHighlightedPairPosition = _highlightedPairPosition.value
        // Replaces whatever answer the highlighted slot held before.
        _pairedAnswerIdsByPosition.update {
            it + Pair(currentHighlightedPairPosition, optionId)
        }
        val potentialAnswers = exercise.value?.potentialAnswers ?: return
        // Once every slot is filled, the highlight stays where it is and only a vibration signals
        // completion.
        if (pairedAnswerIdsByGapPosition.value.size == potentialAnswers.size) {
            vibrator.vibrate(VibrationEffect)
            return
        }
        // Highlight the next empty pair after the current one, wrapping around to the start
        for (position in currentHighlightedPairPosition + 1 until potentialAnswers.size) {
            if (!pairedAnswerIdsByGapPosition.value.containsKey(position)) {
                highlightPair(position)
                return
            }
        }
        // Wrap-around pass: with 4 answers, highlight at 2 and slots 0 and 3 filled, the first
        // loop checks 3, which is filled, and this loop then picks 1.
        for (position in potentialAnswers.indices) {
            if (!pairedAnswerIdsByGapPosition.value.containsKey(position)) {
                highlightPair(position)
                return
            }
        }
    }

    override fun clearPair(position: Int) {
        val currentEvaluation = evaluation.value
        // Pairs are locked while an evaluation is loading or has succeeded; they can be edited
        // only before evaluation or after an error.
        if (currentEvaluation != null && currentEvaluation !is ResultState.UiStateError) {
            return
        }
        if (pairedAnswerIdsByGapPosition.value.containsKey(position)) {
            _pairedAnswerIdsByPosition.update {
                val newMap = it.toMutableMap().apply {
                    remove(position)
                }
                when (newMap.size) {
                    0 -> emptyMap()
                    1 -> newMap.toMap()
                    else -> newMap
                }
            }
        }
        // The cleared slot becomes highlighted even if it was already empty, so the next chosen
        // option goes there.
        highlightPair(position)
    }

    override fun onEvaluationRequested() {
        // take(1) sends a single snapshot taken once the lesson id and the exercise are known, so
        // later edits to the pairs do not trigger another evaluation.
        viewModelScope.launch(coroutineContext) {
            val solution = combine(
                lessonId.filterNotNull(),
                exercise.filterNotNull(),
                pairedAnswerIdsByGapPosition
            ) { currentLessonId, currentExercise, pairedAnswerIdsByPosition ->
                ExerciseWithGapsSolution(
                    lessonId = currentLessonId,
                    exerciseId = currentExercise.id,
                    sessionId = currentExercise.sessionId,
                    gapAnswers = currentExercise.fixExerciseItems.mapIndexed { index, fixExerciseItem ->
                        val potentialAnswer =
                            currentExercise.potentialAnswers.first { it.id == pairedAnswerIdsByPosition[index] }
                        // Each item id maps to the answer placed at its index, and the third
                        // argument is passed as false.
                        fixExerciseItem.id to DragOption(
                            potentialAnswer.text,
                            potentialAnswer.id,
                            false
                        )
                    }.associate { it }
                )
            }
                .take(1)
                .flatMapLatest { exerciseRepository.evaluate(it) }
                .map<ExerciseData, ResultState<ExerciseData>> { ResultState.Success(it) }
                .onStart { emit(ResultState.Loading()) }
            // Each state, starting with Loading and then Success, is published through
            // mutableEvaluation, and a successful result also gives a strong or a light vibration
            // depending on correctness.
            bindFlow(this@MatchThePairsViewModel, solution).collect {
                mutableEvaluation.value = it
                it.data?.let { data ->
                    if (data.isCorrect) {
                        vibrator.vibrate(VibrationEffectStrong)
                    } else {
                        vibrator.vibrate(VibrationEffectLight)
                    }
                }
            }
        }
    }

    /**
     * Every change of highlight vibrates, including the automatic moves made by onOptionSelected.
     */
    fun highlightPair(position: Int) {
        _highlightedPairPosition.update { position }
        vibrator.vibrate(VibrationEffect)
    }

    private fun createPairs(
        exercise: MatchThePairsExercise,
        pairedAnswerIdsByPosition: Map<Int, Long>,
        highlightedPairPosition: Int,
        evaluation: ResultState<ExerciseData>?
    ): List<MatchThePairViewModel> {
        return exercise.fixExerciseItems.mapIndexed { index, fixExerciseItem ->
            val pairedAnswer =
                exercise.potentialAnswers.firstOrNull { it.id == pairedAnswerIdsByPosition[index] }
            // An empty slot reports -1 as its answer id, and the placeholder text on the following
            // line is shown for it.
            val pairedAnswerId = pairedAnswerIdsByPosition[index] ?: -1L
            val pairedAnswerText =
                pairedAnswer?.text ?: " \u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u200E\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0\u00A0 "
            val isCorrect = evaluation?.data?.answers?.first { it.id == fixExerciseItem.id }?.isCorrect
            // Grading takes precedence over selection, so once answers are evaluated the highlight
            // no longer shows on graded rows.
            val pairState = when {
                isCorrect == true -> PairState.CORRECT
                isCorrect == false -> PairState.INCORRECT
                index == highlightedPairPosition && pairedAnswer != null -> PairState.SELECTED_AND_FILLED
                index == highlightedPairPosition -> PairState.SELECTED_AND_EMPTY
                pairedAnswer == null -> PairState.EMPTY
                else -> PairState.FILLED
            }
            MatchThePairViewModel(
                fixExerciseItem.id,
                fixExerciseItem.text,
                pairedAnswerId,
                pairedAnswerText,
                pairState
            )
        }
    }

    /**
     * Keeps the order of potentialAnswers; only the used flag depends on the current pairings.
     */
    private fun createSelectableOptions(
        exercise: MatchThePairsExercise,
        pairedAnswerIdsByPosition: Map<Int, Long>
    ): List<DragOption> {
        return exercise.potentialAnswers.map { potentialAnswer ->
            DragOption(
                potentialAnswer.text,
                potentialAnswer.id,
                pairedAnswerIdsByPosition.values.contains(potentialAnswer.id)
            )
        }
    }
}
