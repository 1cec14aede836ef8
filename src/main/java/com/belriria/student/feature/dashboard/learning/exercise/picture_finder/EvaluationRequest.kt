package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import com.belriria.student.common.Point

/**
 * The point touched for each question, keyed by question id.
 */
data class EvaluationRequest(
    val lessonId: Long,
    val exerciseId: Long,
    val exerciseSessionId: String,
    val selectedPoints: Map<Long, Point>,
)
