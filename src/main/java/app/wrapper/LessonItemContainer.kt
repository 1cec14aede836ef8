/*
 * The contract between the lesson screen and its container. Inputs arrive through the setters and
 * click callbacks, and results go back to the screen as actions on the channel.
 */
package app.wrapper

import action.ActionChannel
import com.belriria.student.model.learning.lesson.ExerciseLesson

/** What the lesson screen asks of its container: moving through the lesson's items. */
interface LessonItemContainer {
    /**
     * The channel on which the container sends LessonItemContainerAction values to the screen.
     */
    fun getEvents(): ActionChannel<LessonItemContainerAction>
    fun setLessonArgument(lesson: ExerciseLesson)
    fun setCurrentEvaluatedExerciseId(id: Long?)
    fun setEvaluationContainsGrammarHelper(isEvaluationContainsGrammarHelper: Boolean)
    fun onValidationSheetStateChanged(open: Boolean)
    fun onLeaveMiniGrammarFeedbackClicked()
    fun onContinueClicked()
    fun onSubmitClicked()
    fun onNextClicked()
    fun onLessonStarted()
    fun onLessonCompleted()
    fun onNavigateToExpression(expressionId: Long)
}
