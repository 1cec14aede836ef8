package categories

import com.belriria.student.model.practice.ExpressionCategory

/**
 * A row of the practice categories grid: a real category or a loading placeholder.
 */
sealed class ExpressionCategoryItem {
    abstract val id: Long

    data class Category(override val id: Long, val category: ExpressionCategory) : ExpressionCategoryItem()
    data class Placeholder(override val id: Long) : ExpressionCategoryItem()
}
