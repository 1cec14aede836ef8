package expressions

import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.expression.Expression
import item.Identifiable

/**
 * A row of an expression list: an expression, a separator, a loading skeleton, the paging loader or
 * the empty state of the list's type.
 */
sealed class ExpressionListItem : Identifiable {

    data class ExpressionItem(override val id: Long, val expression: Expression) : ExpressionListItem()

    /** [isSkeleton] separates skeleton rows. */
    data class Separator(val isSkeleton: Boolean) : ExpressionListItem() {
        override val id: Long = Long.MIN_VALUE
    }

    data class Skeleton(override val id: Long) : ExpressionListItem()

    data object Loading : ExpressionListItem() {
        override val id: Long = Long.MIN_VALUE + 1
    }

    data class Empty(val type: ExpressionListType) : ExpressionListItem() {
        override val id: Long = Long.MIN_VALUE + 2
    }
}
