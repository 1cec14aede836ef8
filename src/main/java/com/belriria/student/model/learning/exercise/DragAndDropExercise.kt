package com.belriria.student.model.learning.exercise

import exercise.DragOption

/**
 * Put the potential answers into the right order.
 */
data class DragAndDropExercise(
    override val id: Long,
    override val sessionId: String,
    val potentialAnswers: List<DragOption>?,
    val audio: Audio?,
) : Exercise()
