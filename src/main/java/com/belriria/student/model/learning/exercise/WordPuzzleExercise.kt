package com.belriria.student.model.learning.exercise

/**
 * Word puzzle: the letters (potential answers) fill the empty slots (text null) of the word.
 */
data class WordPuzzleExercise(
    override val id: Long,
    override val sessionId: String,
    val potentialAnswers: List<PotentialAnswer>,
    val solvingFieldItems: List<SolvingFieldItem>,
) : Exercise() {
    data class SolvingFieldItem(val text: String?)
}
