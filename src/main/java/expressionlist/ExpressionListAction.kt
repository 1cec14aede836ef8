package expressionlist

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.learning.expression.Expression

/**
 * One-shot actions of the expression list for its screen.
 */
sealed class ExpressionListAction {
    data class OpenExpression(val expression: Expression) : ExpressionListAction()
    data class OpenSales(val salesMode: SalesMode) : ExpressionListAction()
    data class OpenLesson(val lessonArguments: LessonArguments) : ExpressionListAction()
    data object Close : ExpressionListAction()

    /** The list is (re)loading from empty: the empty-state animation may start. */
    data object EmptyList : ExpressionListAction()

    /** A page arrived. */
    data object Loaded : ExpressionListAction()
}
