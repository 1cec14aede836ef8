package com.belriria.student.feature.dashboard.learning.lesson.lesson_summary

import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.learning.expression.Expression

/**
 * The result of a finished lesson as the summary screen shows it: the solved share, the skills
 * practised, the expressions learnt, the user's level progress, the offer to show and whether to
 * ask for an in-app review.
 */
data class LessonResultSummary(
    val solutionPercentage: Int = 0,
    val skillTypes: List<SkillType>? = null,
    val learnedExpressions: List<Expression>? = null,
    val user: SummaryUser? = null,
    val salesInfo: SalesInfo? = null,
    val showInAppReview: Boolean = false,
) {
    /** A practised skill: its [key] ("speaking", "listening", …) and its shown [name]. */
    data class SkillType(val key: String, val name: String)

    /** The user's level after the lesson. */
    data class SummaryUser(val level: SummaryLevel)

    /** The share of the level done ([levelUpRatio], 0..1) and whether the lesson raised the level. */
    data class SummaryLevel(val levelUpRatio: Float, val isLevelUp: Boolean)
}
