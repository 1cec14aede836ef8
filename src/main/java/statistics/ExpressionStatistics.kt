package statistics

import com.belriria.student.model.practice.ExpressionCategory

/**
 * The user's expression counts, passive lesson state, overall progress (0..1) and the categories.
 */
data class ExpressionStatistics(
    val passiveCount: Int,
    val activeCount: Int,
    val favouriteCount: Int,
    val state: ExpressionStatisticsState,
    val progress: Float,
    val strength: Float?,
    val categories: List<ExpressionCategory>,
)
