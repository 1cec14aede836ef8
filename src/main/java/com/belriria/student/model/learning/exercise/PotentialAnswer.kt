/*
 * Holds one answer choice of an exercise as an id paired with its display text.
 */
package com.belriria.student.model.learning.exercise

data class PotentialAnswer(
    val id: Long,
    val text: String,
)
