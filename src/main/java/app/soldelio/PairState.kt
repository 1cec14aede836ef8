/*
 * Display states of one pair row, chosen in MatchThePairsViewModel.createPairs.
 */
package app.soldelio

enum class PairState {
    EMPTY,
    FILLED,
    SELECTED_AND_EMPTY,
    SELECTED_AND_FILLED,
    CORRECT,
    INCORRECT,
}
