package com.belriria.student.model.learning.exercise

/**
 * One playable audio item: where the player finds it.
 */
data class Audio(
    val url: String,
)
