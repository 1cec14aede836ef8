// Stands in for the app's expression repository, whose only work is to ask the backend server:
// here it asks the in-process api.PracticeApi, with the current user's session token, and maps its
// records to the app's models.
package expressions

import api.PracticeApi
import app.user.repository.UserRepository
import availability.LessonAvailabilityStatus
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.practice.ExpressionCategory
import expressionpage.ExpressionPageResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import statistics.ExpressionStatistics
import statistics.ExpressionStatisticsState
import javax.inject.Provider
import status.ExpressionStatus

class ExpressionRepositoryImpl(
    private val api: PracticeApi,
    private val userRepositoryProvider: Provider<UserRepository>,
) : ExpressionRepository {

    private suspend fun token() = userRepositoryProvider.get().getCurrentUser().token

    private val _expressionStatistics = MutableStateFlow<ExpressionStatistics?>(null)
    override val expressionStatistics: StateFlow<ExpressionStatistics?> = _expressionStatistics.asStateFlow()

    override suspend fun fetchExpressionStatistics(): Boolean =
        try {
            val statistics = api.expressionStatistics(token())
            _expressionStatistics.value = ExpressionStatistics(
                passiveCount = statistics.passiveCount,
                activeCount = statistics.activeCount,
                favouriteCount = statistics.favouriteCount,
                state = if (statistics.passiveLessonAvailable) ExpressionStatisticsState.AVAILABLE else ExpressionStatisticsState.LOCKED,
                progress = statistics.progress,
                strength = null,
                categories = statistics.categories.map { it.toCategory() },
            )
            true
        } catch (e: PracticeApi.ApiException) {
            false
        }

    override fun loadPage(type: ExpressionListType, page: Int): Flow<ExpressionPageResult> = flow {
        val result = when (type) {
            is ExpressionListType.Category -> api.expressions(token(), "category", type.category.id, page)
            ExpressionListType.Passive -> api.expressions(token(), "passive", null, page)
            ExpressionListType.Active -> api.expressions(token(), "active", null, page)
            ExpressionListType.Favourite -> api.expressions(token(), "favourite", null, page)
        }
        emit(
            ExpressionPageResult(
                expressions = result.expressions.map { it.toExpression(false) },
                category = result.category?.toCategory(),
                lessonAvailabilityStatus = if (result.lessonAvailable) LessonAvailabilityStatus.AVAILABLE else LessonAvailabilityStatus.LOCKED,
                hasNextPage = result.hasNextPage,
            )
        )
    }

    override fun setFavourite(expressionId: Long, replaceTranslationWithExpression: Boolean): Flow<Expression> = flow {
        emit(api.toggleFavourite(expressionId).toExpression(replaceTranslationWithExpression))
    }

    private fun PracticeApi.CategoryStats.toCategory() =
        ExpressionCategory(category.id, category.title, expressionCount, learnedCount)

    /** With [swapped] the expression is shown on the translation's side and the other way round. */
    private fun PracticeApi.ExpressionRecord.toExpression(swapped: Boolean) = Expression(
        id = id,
        expression = if (swapped) translation else expression,
        translatedExpression = if (swapped) expression else translation,
        status = ExpressionStatus.valueOf(status),
        isFavourite = favourite,
        audio = Audio(audio),
    )
}
