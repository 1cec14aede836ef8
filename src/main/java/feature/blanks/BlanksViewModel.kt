package feature.blanks

import action.ActionChannel
import com.belriria.student.model.learning.exercise.BlanksExercise
import evaluation.EvaluationResult
import exercise.common.LessonSharedViewModelImpl
import keyboard.KeyboardState
import kotlinx.coroutines.flow.StateFlow

/** Typed-blanks exercise: a gapped text whose gaps the learner fills by typing or speaking. */
interface BlanksViewModel : LessonSharedViewModelImpl<BlanksExercise, EvaluationResult> {
    val actions: ActionChannel<BlanksAction>

    fun getSolvingFieldText(): StateFlow<CharSequence?>
    fun getActiveGapIndex(): StateFlow<Long?>
    fun onSubmitButtonClicked()
    fun onKeyboardVisibilityChanged(keyboardState: KeyboardState)
}

/** One-shot actions of the typed-blanks screen. */
sealed class BlanksAction {
    /** Every gap holds an answer. */
    object Filled : BlanksAction()
}
