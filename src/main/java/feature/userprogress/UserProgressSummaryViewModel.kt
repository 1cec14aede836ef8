/*
 * Declares what the lesson result summary screen reads and calls: setArgument supplies the result
 * summary, the state flows hold what is shown, and one-shot events come through actions.
 */
package feature.userprogress

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.learning.expression.Expression
import kotlinx.coroutines.flow.StateFlow

/** View model of the lesson result summary: level-up animation, skills and learnt expressions. */
interface UserProgressSummaryViewModel : BaseViewModel {
    val resultSummary: StateFlow<LessonResultSummary>
    val showOldLevel: StateFlow<Boolean>
    val skillItems: StateFlow<List<SkillItem>>
    val learnedExpressions: StateFlow<List<Expression>>
    /**
     * Unlike the state flows, these events are one-shot: progress bar, level-up, purchase, review
     * and closing.
     */
    val actions: ActionChannel<DragAndDropEvent>

    fun onLevelTextViewFadeIn()
    fun onCloseClicked()
    fun onPrimaryButtonClicked()
    fun dismissOldLevel()
    fun setArgument(resultSummary: LessonResultSummary)
}
