package app.expression

import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.model.learning.expression.Expression

/**
 * Creates a new ExpressionItemFragment on each call and attaches the expression as its arguments
 * bundle. The bundle can be read back with ExpressionItemFragmentArgs.fromBundle.
 */
class ExpressionItemFragmentFactoryImpl : ExpressionItemFragmentFactory {
    override fun create(expression: Expression): ExpressionItemFragment =
        ExpressionItemFragment().apply {
            arguments = ExpressionItemFragmentArgs(expression).toBundle()
        }
}
