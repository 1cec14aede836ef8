/*
 * Contract for the memory exercise view model. It exposes the cards, solutions and an Int-keyed
 * card lookup as StateFlows, and takes selection, solution, progress and completion calls from the
 * screen.
 */
package sollaro

import kotlinx.coroutines.flow.StateFlow
import exercise.common.ExerciseViewModel
import result.ExerciseResult
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExercise

interface MemoryExerciseView : ExerciseViewModel<MemoryExercise, ExerciseResult> {
    val cards: StateFlow<List<CardItem>>
    val solutions: StateFlow<List<SolutionItem>>
    val cardsById: StateFlow<Map<Int, SessionCardData>>
    fun onCardSelected(sessionCardData: SessionCardData)
    fun showSolution(sessionCardData: SessionCardData)
    fun clearSelection()
    fun setProgress(progress : Int)
    /**
     * This is a suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun showCompletion(isCorrect: Boolean)
}
