package expressionpage

import availability.LessonAvailabilityStatus
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.practice.ExpressionCategory

/**
 * One page of an expression list with the list's category (if any), lesson state and paging flag.
 */
data class ExpressionPageResult(
    val expressions: List<Expression>,
    val category: ExpressionCategory?,
    val lessonAvailabilityStatus: LessonAvailabilityStatus,
    val hasNextPage: Boolean,
)
