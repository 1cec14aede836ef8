package app.soldelio

/**
 * One row of the pairs: the fixed item and the answer paired with it (-1 when none).
 */
data class MatchThePairViewModel(
    val id: Long,
    val text: String,
    val pairedAnswerId: Long,
    val pairedAnswerText: String,
    val state: PairState,
)
