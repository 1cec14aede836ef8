package com.belriria.student.model.learning.exercise

import domain.ExerciseType
import exercise.DragOption

/**
 * A gapped text ("[]" marks a gap) with the options offered for each gap, keyed by gap index.
 */
open class BaseFillTheGapExercise(
    override val id: Long,
    override val sessionId: String,
    val sourceText: String,
    val instructions: String,
    val type: ExerciseType,
    val gapOptions: Map<Long, List<DragOption>>,
    val audio: Audio?,
) : Exercise()
