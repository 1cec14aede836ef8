package expressions

import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.expression.Expression
import expressionpage.ExpressionPageResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import statistics.ExpressionStatistics

/**
 * The user's expressions as the server keeps them: statistics, paged lists and favourites.
 */
interface ExpressionRepository {

    /**
     * The statistics of the last successful fetch; null before one.
     */
    val expressionStatistics: StateFlow<ExpressionStatistics?>

    /**
     * Asks the server for fresh statistics; false when the request failed.
     */
    suspend fun fetchExpressionStatistics(): Boolean

    /**
     * One page (0-based) of the expressions of [type].
     */
    fun loadPage(type: ExpressionListType, page: Int): Flow<ExpressionPageResult>

    /**
     * Toggles the favourite flag of an expression on the server and emits the stored expression.
     */
    fun setFavourite(expressionId: Long, replaceTranslationWithExpression: Boolean): Flow<Expression>
}
