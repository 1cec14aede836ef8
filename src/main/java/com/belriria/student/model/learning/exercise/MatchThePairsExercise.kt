package com.belriria.student.model.learning.exercise

/**
 * Match the pairs: each fixed item gets one of the potential answers.
 */
data class MatchThePairsExercise(
    override val id: Long,
    override val sessionId: String,
    val fixExerciseItems: List<PotentialAnswer>,
    val potentialAnswers: List<PotentialAnswer>,
) : Exercise()
