package com.belriria.student.feature.dashboard.learning.exercise.memory

import com.belriria.student.model.learning.exercise.Exercise

/** A memory-card exercise: pairs of cards to be matched. */
class MemoryExercise(
    override val id: Long,
    override val sessionId: String,
) : Exercise()
