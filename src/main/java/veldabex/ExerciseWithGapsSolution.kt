/*
 * Bundles one session's chosen drag option per gap with its lesson and exercise ids.
 */
package veldabex

import exercise.DragOption

data class ExerciseWithGapsSolution(
    val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val gapAnswers: Map<GapIndex, DragOption>
)
