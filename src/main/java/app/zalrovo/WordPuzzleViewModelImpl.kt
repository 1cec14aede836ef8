/*
 * Runs a word puzzle in which the user fills the blank slots of a word by tapping letter tiles.
 * State is a map from slot index to letter id, plus one selected slot. The letters, word,
 * fill-state and user-answer flows are all derived by combining the exercise flow with these two
 * state flows, so every tap re-renders the UI. Tapping a blank slot clears and selects it, and
 * tapping a letter fills the selected slot and moves the selection on. Evaluation turns the
 * placements into an ordered answer map, sends it to the repository and stores each result state.
 */
package app.zalrovo

import crashlytics.CrashlyticsLogger
import app.exercise.repository.ExerciseRepository
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import exercise.common.BaseExerciseViewModel
import veldabex.ExerciseWithGapsSolution
import elviren.AnswerItem
import elviren.AnswerStyle
import com.belriria.student.model.learning.exercise.WordPuzzleExercise
import exercise.DragOption
import app.result.ResultState
import app.evaluation.ExerciseData
import vibration.Vibrator
import vibration.VibrationEffect
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class WordPuzzleViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    exerciseRepository: ExerciseRepository,
    coroutineContext: CoroutineContext,
    private val vibrator: Vibrator
) : BaseExerciseViewModel<WordPuzzleExercise, ExerciseData>(crashlytics, userRepository, exerciseRepository, coroutineContext),
    ViewModelCallbacks {

    /**
     * Index in solvingFieldItems of the slot that the next tapped letter fills; while it is null,
     * letter taps are ignored.
     */
    private val selectedLetterPosition = MutableStateFlow<Int?>(null)

    /**
     * Maps slot index to letter id; a letter id is held at most once because onLetterClicked
     * rejects ids already present.
     */
    private val lettersByWordPosition = MutableStateFlow<Map<Int, Long>>(emptyMap())

    /**
     * A tile whose id is already placed stays in the list but is styled as a placeholder, so tile
     * positions never shift.
     */
    override val letters: StateFlow<List<AnswerItem>> = exercise.filterNotNull().combine(
        lettersByWordPosition
    ) { exercise, lettersByPosition ->
        exercise.potentialAnswers.map {
            AnswerItem(
                style = if (lettersByPosition.containsValue(it.id)) AnswerStyle.PLACEHOLDER else AnswerStyle.DEFAULT,
                answer = DragOption(it.text, it.id, false)
            )
        }
    }.stateIn(
        viewModelScope,
        sharingStarted,
        emptyList()
    )

    override val word: StateFlow<List<AnswerItem>> =
        combine(exercise.filterNotNull(), lettersByWordPosition, selectedLetterPosition) { exercise, lettersByPosition, selectedPosition ->
            exercise.solvingFieldItems.mapIndexed { position, item ->
                val style: AnswerStyle = when {
                    // A single-space item separates words and is drawn invisible.
                    item.text == " " -> AnswerStyle.TRANSPARENT
                    item.text == null && !lettersByPosition.containsKey(position) -> {
                        // The selection highlight shows only on an unfilled selected blank and
                        // only while letters remain unplaced; e.g. with 4 letters all placed, a
                        // selected slot shows as a plain placeholder.
                        if (selectedPosition != null && position == selectedPosition && lettersByPosition.size != exercise.potentialAnswers.size)
                            AnswerStyle.DASH_SELECTED else AnswerStyle.PLACEHOLDER
                    }
                    else -> AnswerStyle.PLACED
                }
                // Fixed text wins; otherwise a filled blank shows the text of the letter with the
                // placed id, and an unfilled blank shows an empty string.
                val displayText = item.text ?: if (lettersByPosition.containsKey(position)) {
                    exercise.potentialAnswers.firstOrNull { it.id == lettersByPosition[position] }?.text.toString()
                } else ""
                // The option id is the slot index, not the letter id, so a tap on the word maps
                // back to a position.
                AnswerItem(
                    style = style,
                    answer = DragOption(displayText, position.toLong(), false)
                )
            }
        }.stateIn(
            viewModelScope,
            sharingStarted,
            emptyList()
        )

    /**
     * Compares the placement count with the letter count; e.g. 5 letters with 5 entries emit the
     * exercise id, and 4 entries emit null.
     */
    override val exerciseIdIfFilled: StateFlow<Long?> =
        exercise.filterNotNull().combine(lettersByWordPosition) { exercise, lettersByPosition ->
            if (exercise.potentialAnswers.size == lettersByPosition.size) exercise.id else null
        }.stateIn(
            viewModelScope,
            sharingStarted,
            null
        )

    override val userAnswer: StateFlow<AnswerItem> =
        word.combine(evaluation) { word, evaluation ->
            val style = if (evaluation?.data?.isCorrect == true) AnswerStyle.CORRECT else AnswerStyle.INCORRECT

            AnswerItem(
                style = style,
                answer = DragOption(word.joinToString("") { it.answer.text }, 0L, false)
            )
        }.stateIn(
            viewModelScope,
            sharingStarted,
            AnswerItem(AnswerStyle.DEFAULT, DragOption("", 0L, false), 0L)
        )

    override fun onEvaluationRequested() {
        launchEvaluation {
            // Placed letters in word order, keyed by their index in that order
            val answers: Flow<Map<Long, DragOption>> = lettersByWordPosition.combine(
                letters
            ) { lettersByPosition, letters ->
                val map = linkedMapOf<Long, DragOption>()
                // Sorting by slot index puts the letters in left-to-right order, and each key is
                // the rank among filled slots rather than the slot index; e.g. placements {5→b,
                // 2→a} become {0→a, 1→b}.
                lettersByPosition.toSortedMap().entries.forEachIndexed { index, entry ->
                    val matchingLetter = letters.first { it.id == entry.value }
                    map[index.toLong()] =
                        DragOption(matchingLetter.answer.text, index.toLong(), false)
                }

                map
            }

            // flatMapLatest drops an evaluation still in progress if the placements change first;
            // the ids are re-read on each answers emission.
            val evaluationResults: Flow<ExerciseData> = answers.flatMapLatest {
                val lessonId = this@WordPuzzleViewModelImpl.lessonId.first()!!
                val exerciseId = exercise.first()!!.id
                val sessionId = exercise.first()!!.sessionId

                exerciseRepository.evaluate(
                    ExerciseWithGapsSolution(
                        lessonId = lessonId,
                        exerciseId = exerciseId,
                        sessionId = sessionId,
                        gapAnswers = it
                    )
                )
            }

            evaluationResults.map<_, ResultState<ExerciseData>> {
                ResultState.UiStateSuccess(it)
            }.onStart { emit(ResultState.UiStateLoading()) }
                .bindFlow()
                .collect {
                    // The loading state from onStart is written first, then each result; the
                    // device vibrates only for results that carry data.
                    mutableEvaluation.value = it
                    it.data?.let { data ->
                        vibrator.vibrate(
                            if (data.isCorrect) VibrationEffectStrong else VibrationEffectLight
                        )
                    }
                }
        }
    }

    override fun onExerciseChanged(exercise: WordPuzzleExercise) {
        super.onExerciseChanged(exercise)
        // Launched because findFirstEmptyPosition suspends; it checks against the placements
        // current at that moment.
        viewModelScope.launch { selectedLetterPosition.value = findFirstEmptyPosition(exercise) }
    }

    override fun onSolvingFieldItemClicked(position: Int) {
        viewModelScope.launch {
            val exercise = exercise.first()
            val solvingFieldItem = exercise?.solvingFieldItems?.get(position)
            // Slots with fixed text cannot be cleared, and no slot can be cleared while
            // showCheckButton emits false.
            if (solvingFieldItem?.text != null ||
                !showCheckButton.first()
            ) return@launch

            // Removing the entry returns that letter's tile to DEFAULT style in letters.
            lettersByWordPosition.update { it - position }
            selectedLetterPosition.value = position

            vibrator.vibrate(VibrationEffect.Default)
        }
    }

    override fun onLetterClicked(id: Long) {
        viewModelScope.launch {
            // A letter that is already placed cannot be placed a second time.
            if (lettersByWordPosition.first().containsValue(id)) return@launch
            val selectedPosition = selectedLetterPosition.first() ?: return@launch

            lettersByWordPosition.update { it + (selectedPosition to id) }
            // Computed after the update, so the slot just filled counts as taken; the result is
            // null once every blank is filled.
            selectedLetterPosition.value = findNextEmptyPosition(exercise.first()!!)

            vibrator.vibrate(VibrationEffect.Default)
        }
    }

    // First empty slot after the selected one, otherwise the first empty slot of the word
    private suspend fun findNextEmptyPosition(exercise: WordPuzzleExercise): Int? {
        val solvingFieldItems = exercise.solvingFieldItems

        // The search starts one past the selected slot; with no selection it starts at 1, so slot
        // 0 is reached only through the fallback.
        for (position in ((selectedLetterPosition.first() ?: 0) + 1) until solvingFieldItems.size) {
            if (solvingFieldItems[position].text == null && !lettersByWordPosition.first().containsKey(position)) {
                return position
            }
        }

        // Wraps to the start so that earlier gaps are found; e.g. with blanks at 1 and 4, slot 4
        // just filled and slot 1 empty, this returns 1.
        return findFirstEmptyPosition(exercise)
    }

    private suspend fun findFirstEmptyPosition(exercise: WordPuzzleExercise): Int? {
        exercise.solvingFieldItems.forEachIndexed { position, item ->
            if (item.text == null && !lettersByWordPosition.first().containsKey(position)) {
                // Returns the lowest-index blank that has no letter; when there is none, the
                // method returns null.
                return position
            }
        }

        return null
    }
}
