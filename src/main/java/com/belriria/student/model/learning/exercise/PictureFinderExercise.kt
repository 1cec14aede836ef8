package com.belriria.student.model.learning.exercise

/**
 * A picture and questions; each question is answered by touching a spot of the picture.
 */
data class PictureFinderExercise(
    override val id: Long,
    override val sessionId: String,
    val imageUrl: String,
    val questions: List<PotentialAnswer>,
) : Exercise()
