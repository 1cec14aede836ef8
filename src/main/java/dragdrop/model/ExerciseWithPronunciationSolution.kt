/*
 * Holds the identifiers and answer text of a pronunciation exercise solution.
 */
package dragdrop.model

data class ExerciseWithPronunciationSolution(
    private val lessonId: Long,
    val exerciseId: Long,
    val sessionId: String,
    val answer: String
)
