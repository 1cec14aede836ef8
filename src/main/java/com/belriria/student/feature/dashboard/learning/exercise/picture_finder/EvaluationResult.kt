package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import app.exercise.state.DragAndDropViewState
import com.belriria.student.common.Point

/**
 * One option per question: where the right area is, where the user touched and whether that was
 * inside it.
 */
data class EvaluationResult(
    override val isCorrect: Boolean,
    val graphicalOptions: List<GraphicalOption>,
) : DragAndDropViewState {

    data class GraphicalOption(
        val questionId: Long,
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
        val selectedPoint: Point?,
        val isCorrect: Boolean,
    )
}
