package app.expression

import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.model.learning.expression.Expression

/**
 * Builds an ExpressionItemFragment for a given Expression, so callers depend on this contract
 * instead of constructing the fragment.
 */
interface ExpressionItemFragmentFactory {
    fun create(expression: Expression): ExpressionItemFragment
}
