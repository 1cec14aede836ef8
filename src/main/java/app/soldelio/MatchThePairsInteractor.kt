/*
 * Declares the match-the-pairs contract that MatchThePairsViewModel implements: the pair rows, the
 * answer options, an exercise id set once every answer is paired, and the calls that change them.
 */
package app.soldelio

import exercise.DragOption
import kotlinx.coroutines.flow.StateFlow

interface MatchThePairsInteractor {
    val pairs: StateFlow<List<MatchThePairViewModel>>
    val selectableOptions: StateFlow<List<DragOption>>
    val exerciseIdIfFilled: StateFlow<Long?>
    fun onOptionSelected(optionId: Long)
    fun clearPair(position: Int)
    fun onEvaluationRequested()
}
