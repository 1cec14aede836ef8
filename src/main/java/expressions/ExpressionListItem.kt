package expressions

import com.belriria.student.R
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.expression.Expression
import recycler.BindableItem

/**
 * A row of an expression list: an expression, a separator, a loading skeleton, the paging loader or
 * the empty state of the list's type.
 */
sealed class ExpressionListItem(override val layoutId: Int) : BindableItem {

    data class ExpressionItem(override val id: Long, val expression: Expression) : ExpressionListItem(R.layout.item_expression)

    /** [isSkeleton] separates skeleton rows. */
    data class Separator(val isSkeleton: Boolean) : ExpressionListItem(R.layout.item_expression_divider) {
        override val id: Long = Long.MIN_VALUE
    }

    data class Skeleton(override val id: Long) : ExpressionListItem(R.layout.item_expression_shimmer)

    data object Loading : ExpressionListItem(R.layout.item_expression_loading) {
        override val id: Long = Long.MIN_VALUE + 1
    }

    data class Empty(val type: ExpressionListType) : ExpressionListItem(R.layout.item_expression_empty) {
        override val id: Long = Long.MIN_VALUE + 2
    }
}
