/*
 * Describes gap-filling state: which gap is active, which option each gap holds, per-gap results,
 * and the displayed text derived from them.
 */
package veldabex

import exercise.DragOption
import kotlinx.coroutines.flow.StateFlow

interface FillTheGapModel {
    fun getActiveGapIndex(): StateFlow<GapIndex?>

    fun selectAnswer(selectedOption: DragOption)

    fun setGapResults(resultByGapIndex: Map<GapIndex, Boolean>)

    val solvingFieldText: StateFlow<CharSequence>

    fun getSelectedAnswers(): StateFlow<Map<GapIndex, DragOption>>

    fun getGapsCount(): Int

    fun clearActiveGap()
}
